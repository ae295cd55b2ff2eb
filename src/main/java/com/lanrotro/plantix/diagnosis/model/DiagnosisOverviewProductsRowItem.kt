/*
 * Only one products row counts as an item, since any two match. Content equality covers every
 * field, so reordering the products or compounds also changes the content. The crop property
 * returns selectedCrop.
 */
package com.lanrotro.plantix.diagnosis.model

import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.dukaan_ui.model.DukaanProductUiItem

/**
 * The shop products recommended against the pathogen on [selectedCrop], the most effective
 * first.
 */
data class DiagnosisOverviewProductsRowItem(
    val productRowItems: List<DukaanProductUiItem>,
    val pathogenId: Int,
    val selectedCrop: Crop,
    val hasSeeMore: Boolean,
    val compoundList: List<String>,
) : DiagnosisOverviewItem {

    val crop: Crop get() = selectedCrop

    override fun isSameItem(otherItem: DiagnosisOverviewItem): Boolean = otherItem is DiagnosisOverviewProductsRowItem

    override fun isSameContent(otherItem: DiagnosisOverviewItem): Boolean = this == otherItem
}
