package com.lanrotro.plantix.tts_media_player

import com.lanrotro.plantix.tts.TtsSegments
import com.lanrotro.plantix.tts_media_player.ui.MediaPlayerOverlay
import com.lanrotro.plantix.tts_media_player.ui.TtsMediaButton

/**
 * A list item whose texts can be read aloud through the media player. A null [ttsUiState] means the
 * item offers no read-aloud (text-to-speech not set up, or failed).
 */
interface TtsMediaUiItem {
    val ttsMediaItemId: String
    val ttsUiState: State?
    val ttsSegments: TtsSegments
    val mediaInfo: MediaPlayerOverlay.MediaInfo

    /**
     * The parts of the item's views to rebind when its state changes from [oldState] to [newState].
     */
    fun createUiStateChangePayload(oldState: State?, newState: State?): Set<StateChange> = buildSet {
        if (oldState?.buttonState != newState?.buttonState || (oldState == null) != (newState == null)) {
            add(StateChange.BUTTON_STATE)
        }
        if (oldState?.speakSegmentParts != newState?.speakSegmentParts) add(StateChange.SPEAK_PARTS)
        if (oldState?.spokenSegmentParts != newState?.spokenSegmentParts) add(StateChange.SPOKEN_PARTS)
    }

    /**
     * [state] is the button state (null keeps the one shown); [transcribedSegments] are the parts
     * of each segment that will be spoken, [segments] those spoken so far, both as character
     * ranges per segment key.
     */
    data class State(
        val state: TtsMediaButton.State? = null,
        val transcribedSegments: Map<String, List<IntRange>> = emptyMap(),
        val segments: Map<String, List<IntRange>> = emptyMap(),
    ) {
        val buttonState: TtsMediaButton.State? get() = state
        val speakSegmentParts: Map<String, List<IntRange>> get() = transcribedSegments
        val spokenSegmentParts: Map<String, List<IntRange>> get() = segments
    }

    enum class StateChange {
        BUTTON_STATE,
        SPEAK_PARTS,
        SPOKEN_PARTS,
    }
}
