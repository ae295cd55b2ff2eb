package com.lanrotro.plantix.pathogen.model

import com.lanrotro.plantix.tts.TtsSegments
import com.lanrotro.plantix.tts_media_player.TtsMediaUiItem
import com.lanrotro.plantix.tts_media_player.ui.MediaPlayerOverlay

/** Scientific name and the other crops the pathogen is found in; collapsible. */
data class PathogenMoreInfoItem(
    val scientificName: String,
    val alsoInCrops: CharSequence?,
    val isExpanded: Boolean,
    override val ttsUiState: TtsMediaUiItem.State?,
    override val ttsSegments: TtsSegments,
    override val mediaInfo: MediaPlayerOverlay.MediaInfo,
) : PathogenTtsItem {

    override val ttsMediaItemId: String = "MORE_INFO"

    override fun isSameItem(otherItem: PathogenItem): Boolean = otherItem is PathogenMoreInfoItem

    override fun isSameContent(otherItem: PathogenItem): Boolean = otherItem == this

    /** Only a change of the read-aloud state yields a payload. */
    override fun generatePayloadFor(differentItem: PathogenItem): Collection<Any> =
        if (differentItem is PathogenMoreInfoItem && differentItem.ttsUiState != ttsUiState) {
            createUiStateChangePayload(ttsUiState, differentItem.ttsUiState)
        } else {
            emptySet()
        }
}
