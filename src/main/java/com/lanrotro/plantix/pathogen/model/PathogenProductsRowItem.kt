/*
 * Row of advised shop products for a pathogen on a crop, with control method, flags and active
 * ingredients text, plus read-aloud data. Every instance is the same item, so any change,
 * including crop or pathogenId, is a content change.
 */
package com.lanrotro.plantix.pathogen.model

import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.plant_protection.ControlMethod
import com.lanrotro.plantix.dukaan_ui.model.DukaanProductUiItem
import com.lanrotro.plantix.tts.TtsSegments
import com.lanrotro.plantix.tts_media_player.TtsMediaUiItem
import com.lanrotro.plantix.tts_media_player.ui.MediaPlayerOverlay

/** The shop products advised against the pathogen on the crop, with their active ingredients. */
data class PathogenProductsRowItem(
    val productRowItems: List<DukaanProductUiItem>,
    val pathogenId: Int,
    val crop: Crop,
    val controlMethod: ControlMethod,
    val requiresCultivableFarmSize: Boolean,
    val hasMorePremiumProducts: Boolean,
    val hasMultipleProducts: Boolean,
    val activeIngredientsText: CharSequence?,
    override val ttsUiState: TtsMediaUiItem.State?,
    override val ttsSegments: TtsSegments,
    override val mediaInfo: MediaPlayerOverlay.MediaInfo,
) : PathogenTtsItem {

    /**
     * Fixed per class; as a body property it takes no part in equals or copy.
     */
    override val ttsMediaItemId: String = "TREAT_NOW_CHEMICAL_CONTROL_PRODUCTS"

    override fun isSameItem(otherItem: PathogenItem): Boolean = otherItem is PathogenProductsRowItem

    /**
     * Compares productRowItems element by element through each item's equals, and the nullable
     * activeIngredientsText through its own equals, with null matching only null.
     */
    override fun isSameContent(otherItem: PathogenItem): Boolean = otherItem == this

    /** Only a change of the read-aloud state yields a payload. */
    override fun generatePayloadFor(differentItem: PathogenItem): Collection<Any> =
        if (differentItem is PathogenProductsRowItem && differentItem.ttsUiState != ttsUiState) {
            // E.g. hasMorePremiumProducts changes while ttsUiState stays: no payload; if
            // ttsUiState changes as well, this payload is made.
            createUiStateChangePayload(ttsUiState, differentItem.ttsUiState)
        } else {
            emptySet()
        }
}
