/*
 * Row stating what causes the pathogen, held in value, with its read-aloud data; every instance is
 * the same item, and content compares all constructor values.
 */
package com.lanrotro.plantix.pathogen.model

import com.lanrotro.plantix.tts.TtsSegments
import com.lanrotro.plantix.tts_media_player.TtsMediaUiItem
import com.lanrotro.plantix.tts_media_player.ui.MediaPlayerOverlay

/** What causes the pathogen. */
data class PathogenTriggerItem(
    val value: String,
    override val ttsUiState: TtsMediaUiItem.State?,
    override val ttsSegments: TtsSegments,
    override val mediaInfo: MediaPlayerOverlay.MediaInfo,
) : PathogenTtsItem {

    /**
     * Constant per class and outside equals, since it is a body property.
     */
    override val ttsMediaItemId: String = "WHAT_CAUSE_IT"

    override fun isSameItem(otherItem: PathogenItem): Boolean = otherItem is PathogenTriggerItem

    override fun isSameContent(otherItem: PathogenItem): Boolean = otherItem == this

    /** Only a change of the read-aloud state yields a payload. */
    override fun generatePayloadFor(differentItem: PathogenItem): Collection<Any> =
        if (differentItem is PathogenTriggerItem && differentItem.ttsUiState != ttsUiState) {
            createUiStateChangePayload(ttsUiState, differentItem.ttsUiState)
        } else {
            // Reached for a row of another type or an equal ttsUiState, e.g. when only value
            // changed.
            emptySet()
        }
}
