/*
 * Binds a list item's text-to-speech state to its media button and to any number of text views,
 * either in full or only the parts named in a partial-rebind payload. With no payloads, it sets
 * the button and then rebuilds and refreshes the speak spans on every view. With payloads,
 * BUTTON_STATE, SPEAK_PARTS and SPOKEN_PARTS each switch on one of those steps. Each text view is
 * paired with a segment id that keys into the state's segment-part maps.
 */
package com.lanrotro.plantix.tts_media_player

import android.widget.TextView
import androidx.core.view.isVisible
import com.lanrotro.plantix.tts_media_player.TtsMediaUiItem.StateChange.BUTTON_STATE
import com.lanrotro.plantix.tts_media_player.TtsMediaUiItem.StateChange.SPEAK_PARTS
import com.lanrotro.plantix.tts_media_player.TtsMediaUiItem.StateChange.SPOKEN_PARTS
import com.lanrotro.plantix.tts_media_player.ui.TtsMediaButton
import com.lanrotro.plantix.tts_media_player.ui.clearSpeakSpans
import com.lanrotro.plantix.tts_media_player.ui.setupSpeakSpans
import com.lanrotro.plantix.tts_media_player.ui.updateSpans

object TtsMediaUiItemDelegateHelper {

    fun bindTtsMediaUiItemPayload(
        state: TtsMediaUiItem.State?,
        ttsMediaButton: TtsMediaButton,
        payloads: Collection<Any>?,
        vararg textViewsToSegmentId: Pair<TextView, String>
    ) {
        // A null or empty payload collection is treated as a full rebind, so every step runs.
        if (payloads.isNullOrEmpty()) {
            bindTtsUiState(ttsMediaButton, state)
            for ((view, segmentId) in textViewsToSegmentId) {
                bindTtsSpans(view, state, segmentId)
                // For each view, spans are set up before they are updated, in the same order as
                // the payload branch below.
                updateTtsSpans(view, state, segmentId)
            }
        } else {
            if (BUTTON_STATE in payloads) {
                bindTtsUiState(ttsMediaButton, state)
            }
            val setupSpeakSpans = SPEAK_PARTS in payloads
            val updateSpokenSpans = SPOKEN_PARTS in payloads
            // When neither span flag is present, the views are not visited at all.
            if (setupSpeakSpans || updateSpokenSpans) {
                for ((view, segmentId) in textViewsToSegmentId) {
                    if (setupSpeakSpans) {
                        bindTtsSpans(view, state, segmentId)
                    }
                    if (updateSpokenSpans) {
                        updateTtsSpans(view, state, segmentId)
                    }
                }
            }
        }
    }

    private fun bindTtsUiState(ttsMediaButton: TtsMediaButton, state: TtsMediaUiItem.State?) {
        // A null state hides the button. A non-null state whose buttonState is null leaves the
        // button visible with whatever state it was last bound to.
        ttsMediaButton.isVisible = state != null
        if (state != null) {
            state.buttonState?.let { buttonState ->
                ttsMediaButton.postOnAnimation {
                    ttsMediaButton.bindState(buttonState)
                }
            }
        }
    }

    private fun bindTtsSpans(view: TextView, state: TtsMediaUiItem.State?, segmentId: String) {
        // Hidden views, blank text or a null state leave the view untouched, so spans from an
        // earlier bind stay in place.
        if (view.isVisible && !view.text.isNullOrBlank() && state != null) {
            val ttsSegments = state.speakSegmentParts[segmentId]
            // A segment id missing from the map behaves like an empty list and clears the spans.
            if (ttsSegments.isNullOrEmpty()) {
                view.clearSpeakSpans()
            } else {
                view.setupSpeakSpans(ttsSegments)
            }
        }
    }

    private fun updateTtsSpans(view: TextView, state: TtsMediaUiItem.State?, segmentId: String) {
        if (view.isVisible && !view.text.isNullOrBlank() && state != null) {
            // The map lookup yields null when the state has no spoken parts for this segment id.
            view.updateSpans(
                state.spokenSegmentParts[segmentId]
            )
        }
    }
}
