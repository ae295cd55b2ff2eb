/*
 * Row with the chemical control text to treat now, which may be null, a flag for several products
 * and read-aloud data; every instance is one item, compared by content on all constructor values.
 */
package com.lanrotro.plantix.pathogen.model

import com.lanrotro.plantix.tts.TtsSegments
import com.lanrotro.plantix.tts_media_player.TtsMediaUiItem
import com.lanrotro.plantix.tts_media_player.ui.MediaPlayerOverlay

/** Chemical control to treat now; a warning when several products are listed. */
data class PathogenTreatNowChemicalItem(
    val chemicalControlText: String?,
    val hasMultipleProducts: Boolean,
    override val ttsUiState: TtsMediaUiItem.State?,
    override val ttsSegments: TtsSegments,
    override val mediaInfo: MediaPlayerOverlay.MediaInfo,
) : PathogenTtsItem {

    /**
     * Body property, so equals ignores it; each instance of this class holds the same value.
     */
    override val ttsMediaItemId: String = "TREAT_NOW_CHEMICAL_CONTROL_PRODUCTS"

    override fun isSameItem(otherItem: PathogenItem): Boolean = otherItem is PathogenTreatNowChemicalItem

    override fun isSameContent(otherItem: PathogenItem): Boolean = otherItem == this

    /** Only a change of the read-aloud state yields a payload. */
    override fun generatePayloadFor(differentItem: PathogenItem): Collection<Any> =
        if (differentItem is PathogenTreatNowChemicalItem && differentItem.ttsUiState != ttsUiState) {
            // E.g. null chemicalControlText on one row and text on the other, with equal
            // ttsUiState: content differs but the payload set is empty.
            createUiStateChangePayload(ttsUiState, differentItem.ttsUiState)
        } else {
            emptySet()
        }
}
