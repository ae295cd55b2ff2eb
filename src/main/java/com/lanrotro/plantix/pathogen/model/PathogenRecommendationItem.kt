/*
 * Holds the recommendations row: crop selection, a loading flag and text-to-speech player state.
 * Every recommendation entry counts as the same row, and its content matches only when all fields
 * match. When the speech state changes, it builds a payload so the row can update just that part.
 */
package com.lanrotro.plantix.pathogen.model

import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.tts.TtsSegments
import com.lanrotro.plantix.tts_media_player.TtsMediaUiItem
import com.lanrotro.plantix.tts_media_player.ui.MediaPlayerOverlay

data class PathogenRecommendationItem(
    val isCropChangeable: Boolean,
    val selectedCrop: Crop?,
    val selectableCrops: List<Crop>,
    val isLoading: Boolean,
    override val ttsUiState: TtsMediaUiItem.State?,
    override val ttsSegments: TtsSegments,
    override val mediaInfo: MediaPlayerOverlay.MediaInfo,
) : PathogenItem, PathogenTtsItem {

    /**
     * This fixed ID is the same for every instance, because only one recommendations row is
     * expected.
     */
    override val ttsMediaItemId: String = "RECOMMENDATIONS"

    override fun isSameItem(otherItem: PathogenItem): Boolean {
        return otherItem is PathogenRecommendationItem
    }

    override fun isSameContent(otherItem: PathogenItem): Boolean {
        return otherItem is PathogenRecommendationItem
                && otherItem.isCropChangeable == isCropChangeable
                && otherItem.selectedCrop === selectedCrop
                && otherItem.selectableCrops == selectableCrops
                && otherItem.ttsUiState == ttsUiState
                && otherItem.ttsSegments == ttsSegments
                && otherItem.mediaInfo == mediaInfo
                && otherItem.isLoading == isLoading
    }

    override fun generatePayloadFor(differentItem: PathogenItem): Collection<Any> {
        // A payload is built only when the speech state differs, and any other difference returns
        // an empty set.
        return if (differentItem is PathogenRecommendationItem && differentItem.ttsUiState != ttsUiState) {
            // This item's state is passed first and the other item's state second.
            createUiStateChangePayload(ttsUiState, differentItem.ttsUiState)
        } else {
            emptySet()
        }
    }
}
