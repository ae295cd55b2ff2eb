package com.lanrotro.plantix.diagnosis.model

import com.lanrotro.plantix.domain.crop.Crop

/**
 * The crop the treatments are for. [cropsToSelect] are the user's focus crops the pathogen
 * affects, [cropsToSuggest] its other crops.
 */
data class DiagnosisOverviewProductsCropSelectionItem(
    val selectedCrop: Crop,
    val cropsToSelect: List<Crop>,
    val cropsToSuggest: List<Crop>,
) : DiagnosisOverviewItem {

    override fun isSameItem(otherItem: DiagnosisOverviewItem): Boolean =
        otherItem is DiagnosisOverviewProductsCropSelectionItem

    override fun isSameContent(otherItem: DiagnosisOverviewItem): Boolean = this == otherItem
}
