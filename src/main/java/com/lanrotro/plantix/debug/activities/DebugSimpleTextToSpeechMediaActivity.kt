/*
 * Speaks a fixed list of sentences one at a time and redraws the list on every step, so the
 * highlight follows the sentence being spoken. play() runs inside one coroutine held in playJob:
 * it sets up the engine for English, then speaks each sentence in turn and waits for each one. The
 * text field state is shared between that coroutine and stop(). updateList rebuilds the whole
 * screen from state and the highlighted index each time it is called.
 */
package com.lanrotro.plantix.debug.activities

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanrotro.plantix.debug.adapter.DebugItemListBuilder
import com.lanrotro.plantix.debug.adapter.DebugItemsAdapter
import com.lanrotro.plantix.tts.SetupDone
import com.lanrotro.plantix.tts.TextToSpeechControl
import com.lanrotro.plantix.tts.TextToSpeechSpeakResult
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Simple TTS highlight playground: speaks a text sentence by sentence and highlights the sentence
 * being spoken.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class DebugSimpleTextToSpeechMediaActivity : Hilt_DebugSimpleTextToSpeechMediaActivity() {

    @Inject
    lateinit var textToSpeechControl: TextToSpeechControl

    private val itemsAdapter = DebugItemsAdapter()
    private var playJob: Job? = null
    /**
     * Status line shown at the top of the list. play() and stop() change it and then call
     * updateList to show it.
     */
    private var state = "Stopped."

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(RecyclerView(this).also {
            it.adapter = itemsAdapter
            it.layoutManager = LinearLayoutManager(this)
        })
        updateList(null)
    }

    override fun onDestroy() {
        textToSpeechControl.tearDown()
        super.onDestroy()
    }

    /** Shows the text with the sentence at [highlighted] (an index into SENTENCES) marked. */
    private fun updateList(highlighted: Int?) {
        val text = SpannableString(SENTENCES.joinToString(" "))
        if (highlighted != null) {
            // Sentences are joined with single spaces, so the offset is the sum of the earlier
            // sentences' lengths plus one space each. For index 1, "Check your field every week."
            // is 28 characters long, so the offset is 28 + 1 = 29 and the highlight covers the
            // second sentence.
            val start = SENTENCES.take(highlighted).sumOf { it.length + 1 }
            text.setSpan(
                BackgroundColorSpan(Color.YELLOW), start, start + SENTENCES[highlighted].length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        itemsAdapter.updateList(DebugItemListBuilder().apply {
            addHead1("Simple TTS highlight")
            addText(state)
            addButton("Play") { play() }
            addButton("Stop") { stop() }
            addDivider()
            addText(text)
        }.build())
    }

    private fun play() {
        // Cancels a run that is still going before starting a new one, so two loops never update
        // the same list.
        playJob?.cancel()
        playJob = lifecycleScope.launch {
            state = "Setting up..."
            updateList(null)
            // Any result other than SetupDone ends the run before any sentence is spoken.
            if (textToSpeechControl.setupTts("en") != SetupDone) {
                state = "TTS for en is not available."
                updateList(null)
                return@launch
            }
            state = "Playing."
            for (index in SENTENCES.indices) {
                updateList(index)
                // Each sentence is sent as a list of its own and awaited before the next one
                // starts. The first result that is not Done stops the loop.
                if (textToSpeechControl.startSpeak(listOf(SENTENCES[index])) != TextToSpeechSpeakResult.Done) {
                    state = "Speaking failed."
                    break
                }
            }
            // The state is still "Playing." only if no sentence failed, so a failure keeps its
            // "Speaking failed." message.
            if (state == "Playing.") state = "Done."
            updateList(null)
        }
    }

    private fun stop() {
        // Cancels the coroutine and also stops the engine, then resets the status and clears the
        // highlight.
        playJob?.cancel()
        textToSpeechControl.stopSpeak()
        state = "Stopped."
        updateList(null)
    }

    private companion object {
        val SENTENCES = listOf(
            "Check your field every week.",
            "Look at the upper and the lower side of the leaves.",
            "Remove infected plant parts and destroy them.",
            "Spray only when the damage is above the threshold.",
        )
    }
}
