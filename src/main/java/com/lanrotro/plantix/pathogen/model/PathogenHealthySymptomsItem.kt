/*
 * Row with the text on how a healthy plant looks, plus its read-aloud state, segments and media
 * info; every instance counts as the same item, and content compares all constructor values.
 */
package com.lanrotro.plantix.pathogen.model

import com.lanrotro.plantix.tts.TtsSegments
import com.lanrotro.plantix.tts_media_player.TtsMediaUiItem
import com.lanrotro.plantix.tts_media_player.ui.MediaPlayerOverlay

/** What a healthy plant looks like. */
data class PathogenHealthySymptomsItem(
    val symptoms: String,
    override val ttsUiState: TtsMediaUiItem.State?,
    override val ttsSegments: TtsSegments,
    override val mediaInfo: MediaPlayerOverlay.MediaInfo,
) : PathogenTtsItem {

    /**
     * Fixed key for this row's text-to-speech state; as a body property it stays out of equals.
     */
    override val ttsMediaItemId: String = "HEALTHY_SYMPTOMS"

    override fun isSameItem(otherItem: PathogenItem): Boolean = otherItem is PathogenHealthySymptomsItem

    override fun isSameContent(otherItem: PathogenItem): Boolean = otherItem == this

    /** Only a change of the read-aloud state yields a payload. */
    override fun generatePayloadFor(differentItem: PathogenItem): Collection<Any> =
        if (differentItem is PathogenHealthySymptomsItem && differentItem.ttsUiState != ttsUiState) {
            // E.g. the same symptoms but null ttsUiState on one row and a state on the other:
            // content differs and this payload is built.
            createUiStateChangePayload(ttsUiState, differentItem.ttsUiState)
        } else {
            emptySet()
        }
}
