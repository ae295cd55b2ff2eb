/*
 * Builds a debug screen for the chat bot: one button opens a chat, and three buttons clear stored
 * flags in ChatBotSettings so their tooltips or disclaimer show again. The rows are described with
 * DebugItemListBuilder and handed to a DebugItemsAdapter, which is shown in a RecyclerView made in
 * code rather than inflated. The TTS reset restarts through the main stack builder at once, the
 * home-fab reset offers the restart in a snackbar, and the disclaimer reset only shows a toast.
 */
package com.lanrotro.plantix.debug.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.lanrotro.plantix.base.activities.MainStack
import com.lanrotro.plantix.chat_bot.ChatBotActivity
import com.lanrotro.plantix.chat_bot.ChatBotArguments
import com.lanrotro.plantix.debug.adapter.DebugItemListBuilder
import com.lanrotro.plantix.debug.adapter.DebugItemsAdapter
import com.lanrotro.plantix.debug.model.DebugItem
import com.lanrotro.plantix.domain.chatbot.ChatBotSettings
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.ui.utils.applyPadding
import com.lanrotro.plantix.ui.utils.dpToPx
import com.lanrotro.plantix.ui.utils.showToast
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint(Fragment::class)
class DebugChatBotFragment : Hilt_DebugChatBotFragment() {

    private var recyclerView: RecyclerView? = null
    /**
     * Created once per fragment instance, so it outlives each view that onCreateView makes.
     */
    private val itemsAdapter = DebugItemsAdapter()

    @Inject
    lateinit var chatBotSettings: ChatBotSettings

    @Inject
    lateinit var mainStackBuilder: Provider<MainStack.IntentBuilder>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The list is rebuilt and pushed in a coroutine each time a view is created, so the
        // adapter may get its items just after the view is returned.
        lifecycleScope.launch {
            itemsAdapter.updateList(createContentList())
        }

        return RecyclerView(requireContext()).apply {
            adapter = itemsAdapter
            layoutManager = LinearLayoutManager(requireContext())
            // With padding off the clip, rows scroll through the 16dp sides and the 32dp bottom,
            // so the last row can scroll clear of the bottom edge.
            clipToPadding = false
            applyPadding(
                left = 16.dpToPx.toInt(),
                right = 16.dpToPx.toInt(),
                bottom = 32.dpToPx.toInt(),
            )

        }.also {
            recyclerView = it
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter lets the long-lived adapter drop its link to the destroyed
        // RecyclerView.
        recyclerView?.adapter = null
        recyclerView = null
    }

    private fun createContentList(): List<DebugItem> {
        return DebugItemListBuilder().apply {
            addHead1("Chat Bot")

            addButton("Start ChatBot") {
                // "DEBUG" is passed as the StartChat argument so the chat opens from this screen.
                ChatBotActivity.getStartIntent(requireContext(), ChatBotArguments.StartChat("DEBUG"))
                    .also { startActivity(it) }
            }

            addDivider()
            addHead2("TTS-Tooltip")
            addText("Option to reset the tooltip for tts actions in conversations.")
            addButton("Reset TTS-Button-Tooltip") {
                // Clears the flag and then restarts right away, so the tooltip can show again on
                // the next start.
                chatBotSettings.setChatBotTtsButtonTooltipShown(false)
                showToast("Reset")
                mainStackBuilder.get()
                    .setRecreate()
                    .start()
            }

            addDivider()
            addHead2("Home-Tooltip")
            addText("Option to reset the tooltip for very first home screen view, when user discovers chat bot fab the first time.")
            addButton("Reset Home-Fab-Tooltip") {
                lifecycleScope.launch {
                    chatBotSettings.setChatBotBoardingShown(false)
                    withContext(Dispatchers.Main) {
                        showToast("Reset.")
                        // The value passed to the button callback anchors the snackbar; the !!
                        // throws if that value is null.
                        showRestartSnackBar(it!!)
                    }
                }
            }

            addDivider()
            addHead2("Disclaimer")
            addText("Option to reset the disclaimer seen state, to show the disclaimer again, in on open chat bot.")
            addButton("Reset Disclaimer seen") {
                lifecycleScope.launch {
                    chatBotSettings.setChatBotDisclaimerSeen(false)
                    withContext(Dispatchers.Main) {
                        showToast("Reset.")
                    }
                }
            }
        }.build()
    }

    /**
     * Offers a restart and only recreates the main stack if the user taps yes before the long
     * snackbar times out.
     */
    private fun showRestartSnackBar(view: View) {
        Snackbar.make(view, "Restart App?", Snackbar.LENGTH_LONG)
            .setAction(R.string.action_yes) {
                mainStackBuilder.get()
                    .setRecreate()
                    .start()
            }
            .show()
    }
}
