/*
 * Row for the pathogen's symptoms text and its read-aloud data; all instances share one identity,
 * and content compares every constructor value.
 */
package com.lanrotro.plantix.pathogen.model

import com.lanrotro.plantix.tts.TtsSegments
import com.lanrotro.plantix.tts_media_player.TtsMediaUiItem
import com.lanrotro.plantix.tts_media_player.ui.MediaPlayerOverlay

/** The symptoms of the pathogen. */
data class PathogenSymptomsItem(
    val symptomsText: CharSequence,
    override val ttsUiState: TtsMediaUiItem.State?,
    override val ttsSegments: TtsSegments,
    override val mediaInfo: MediaPlayerOverlay.MediaInfo,
) : PathogenTtsItem {

    /**
     * Constant key, not part of equals since it is declared in the body.
     */
    override val ttsMediaItemId: String = "SYMPTOMS"

    override fun isSameItem(otherItem: PathogenItem): Boolean = otherItem is PathogenSymptomsItem

    override fun isSameContent(otherItem: PathogenItem): Boolean = otherItem == this

    /** Only a change of the read-aloud state yields a payload. */
    override fun generatePayloadFor(differentItem: PathogenItem): Collection<Any> =
        if (differentItem is PathogenSymptomsItem && differentItem.ttsUiState != ttsUiState) {
            // Runs only when the other row is a symptoms row whose ttsUiState differs; any other
            // difference leaves the set empty.
            createUiStateChangePayload(ttsUiState, differentItem.ttsUiState)
        } else {
            emptySet()
        }
}
