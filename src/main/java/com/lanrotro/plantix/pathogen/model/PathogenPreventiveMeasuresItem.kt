/*
 * Row for preventive measures text, the chosen crop among the pathogen's crops and a loading flag,
 * plus read-aloud data. All instances share one identity, so a new crop or loading state counts as
 * changed content, not as a new row.
 */
package com.lanrotro.plantix.pathogen.model

import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.tts.TtsSegments
import com.lanrotro.plantix.tts_media_player.TtsMediaUiItem
import com.lanrotro.plantix.tts_media_player.ui.MediaPlayerOverlay

/** Preventive measures, for the crop chosen where the pathogen has several crops. */
data class PathogenPreventiveMeasuresItem(
    val preventiveMeasuresText: CharSequence?,
    val showPreventiveMeasures: Boolean,
    val currentCrop: Crop?,
    val pathogenCrops: List<Crop>,
    val isLoading: Boolean,
    override val ttsUiState: TtsMediaUiItem.State?,
    override val ttsSegments: TtsSegments,
    override val mediaInfo: MediaPlayerOverlay.MediaInfo,
) : PathogenTtsItem {

    override val ttsMediaItemId: String = "PREVENTIVE_MEASURES"

    /**
     * Content equality also compares pathogenCrops element by element, and preventiveMeasuresText
     * through its own equals, which for a CharSequence other than String may compare by identity.
     */
    override fun isSameItem(otherItem: PathogenItem): Boolean = otherItem is PathogenPreventiveMeasuresItem

    override fun isSameContent(otherItem: PathogenItem): Boolean = otherItem == this

    /** Only a change of the read-aloud state yields a payload. */
    override fun generatePayloadFor(differentItem: PathogenItem): Collection<Any> =
        if (differentItem is PathogenPreventiveMeasuresItem && differentItem.ttsUiState != ttsUiState) {
            createUiStateChangePayload(ttsUiState, differentItem.ttsUiState)
        } else {
            // E.g. isLoading turns false while ttsUiState stays equal: content differs, yet this
            // set is empty.
            emptySet()
        }
}
