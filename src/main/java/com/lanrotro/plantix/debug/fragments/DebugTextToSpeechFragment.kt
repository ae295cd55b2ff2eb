/*
 * Shows a debug list of launchers for text-to-speech and speech-to-text test screens, plus a
 * button that opens the language install dialog. Unlike the other debug fragments it extends
 * Fragment directly and takes no injected fields; every action uses only a Context or the fragment
 * itself. createContentList builds the headed sections through DebugItemListBuilder, and
 * onCreateView gives the list to a new adapter and wraps it in a RecyclerView made in code.
 */
package com.lanrotro.plantix.debug.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanrotro.plantix.debug.activities.DebugSimpleTextToSpeechMediaActivity
import com.lanrotro.plantix.debug.activities.DebugSpeechToTextActivity
import com.lanrotro.plantix.debug.activities.DebugTextToSpeechActivity
import com.lanrotro.plantix.debug.activities.DebugTextToSpeechMediaPlayerActivity
import com.lanrotro.plantix.debug.activities.DebugTextToSpeechSetupActivity
import com.lanrotro.plantix.debug.adapter.DebugItemListBuilder
import com.lanrotro.plantix.debug.adapter.DebugItemsAdapter
import com.lanrotro.plantix.debug.model.DebugItem
import com.lanrotro.plantix.tts.InstallTextToSpeechLanguageDialog
import com.lanrotro.plantix.ui.utils.applyPadding
import com.lanrotro.plantix.ui.utils.dpToPx
import com.lanrotro.plantix.ui.utils.showToast

class DebugTextToSpeechFragment : Fragment() {

    private var recyclerView: RecyclerView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Each view creation makes its own adapter, filled before the RecyclerView is built.
        val itemsAdapter = DebugItemsAdapter()
        itemsAdapter.updateList(createContentList())
        val recyclerView = RecyclerView(requireContext())
        recyclerView.adapter = itemsAdapter
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Unclipped padding lets rows scroll under the 16dp sides and leaves 32dp after the last
        // row.
        recyclerView.clipToPadding = false
        recyclerView.applyPadding(
            left = 16.dpToPx.toInt(),
            right = 16.dpToPx.toInt(),
            bottom = 32.dpToPx.toInt()
        )

        this.recyclerView = recyclerView

        return recyclerView
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view is not kept alive by the fragment.
        recyclerView = null
    }

    private fun createContentList(): List<DebugItem> {
        val itemFactory = DebugItemListBuilder()
        itemFactory.addHead3("Text to Speech")
        itemFactory.addText("A playground to test and set up specific values for tts.")
        itemFactory.addButton("Start TTS playground") {
            // Each launcher uses an explicit Intent with no extras, so the target activity
            // receives nothing from this screen.
            startActivity(Intent(requireContext(), DebugTextToSpeechActivity::class.java))
        }
        itemFactory.addButton("Start TTS-MediaPlayer playground") {
            startActivity(
                Intent(
                    requireContext(),
                    DebugTextToSpeechMediaPlayerActivity::class.java
                )
            )
        }
        itemFactory.addButton("Start Simple TTS-Highlight playground") {
            startActivity(
                Intent(
                    requireContext(),
                    DebugSimpleTextToSpeechMediaActivity::class.java
                )
            )
        }

        itemFactory.addText("A setup check for tts.")
        itemFactory.addButton("Start setup check") {
           startActivity(Intent(requireContext(), DebugTextToSpeechSetupActivity::class.java))
        }
        itemFactory.addText("Shows an additional dialog to install a TextToSpeech language.")
        itemFactory.addButton("Show tts language install dialog") {
            // The fragment itself is passed to show; the lambda only shows a toast, and when it
            // runs is decided by the dialog.
            InstallTextToSpeechLanguageDialog.show(this) {
                showToast("Restart setup.")
            }
        }
        itemFactory.addHead3("Speech to text")

        // Speech to text has a single launcher under its own heading.
        itemFactory.addButton("Start STT playground") {
            startActivity(
                Intent(
                    requireContext(),
                    DebugSpeechToTextActivity::class.java
                )
            )
        }

        return itemFactory.build()
    }
}
