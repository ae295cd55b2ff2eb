/*
 * A debug list entry that pairs plain text with TTS playback state. It tells a list diff how to
 * compare two entries: by itemId for identity, by the text fields and UI state for content, and by
 * a payload that carries only the TTS state change.
 */
package com.lanrotro.plantix.debug.activities.simple_tts_media.model

import com.lanrotro.plantix.tts.TtsSegments
import com.lanrotro.plantix.tts_media_player.TtsMediaUiItem
import com.lanrotro.plantix.tts_media_player.ui.MediaPlayerOverlay

data class DebugSimpleTtsMediaTextItem(
    val itemId: String,
    val title: CharSequence? = null,
    val text: CharSequence? = null,
    val subText: CharSequence? = null,
    override val ttsMediaItemId: String = itemId,
    override val ttsUiState: TtsMediaUiItem.State?,
    override val ttsSegments: TtsSegments,
    override val mediaInfo: MediaPlayerOverlay.MediaInfo
) : DebugSimpleTtsMediaItem, DebugSimpleTtsContentItem {

    override fun isSameItem(otherItem: DebugSimpleTtsMediaItem): Boolean {
        return otherItem is DebugSimpleTtsMediaTextItem && otherItem.itemId == itemId
    }

    /**
     * ttsSegments and mediaInfo are not compared, so a change to only those fields does not count
     * as a content change.
     */
    override fun isSameContent(otherItem: DebugSimpleTtsMediaItem): Boolean {
        return otherItem is DebugSimpleTtsMediaTextItem
            && otherItem.title == title
            && otherItem.text == text
            && otherItem.subText == subText
            && otherItem.ttsUiState == ttsUiState
    }

    override fun generatePayloadFor(differentItem: DebugSimpleTtsMediaItem): Collection<TtsMediaUiItem.StateChange>? {
        // A payload is produced only when the other entry is of the same type and its UI state
        // differs. This entry's state is passed first and the other entry's second. In every other
        // case the result is null.
        if (differentItem is DebugSimpleTtsMediaTextItem && differentItem.ttsUiState != ttsUiState) {
            return createUiStateChangePayload(ttsUiState, differentItem.ttsUiState)
        }
        return null
    }
}
