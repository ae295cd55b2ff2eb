/*
 * Any two chooser items are the same row, so a new selected stage, a new stage list or a new
 * tooltip flag counts as changed content of that one row.
 */
package com.lanrotro.plantix.diagnosis.model

import com.lanrotro.plantix.domain.crop_advisory.CropStage

/**
 * The crop stage chooser; [allCropStages] are the stages with pathogens.
 */
data class DiagnosisOverviewCropStageSelectionItem(
    val selectedCropStage: CropStage,
    val allCropStages: List<CropStage>,
    val showTooltip: Boolean,
) : DiagnosisOverviewItem {

    override fun isSameItem(otherItem: DiagnosisOverviewItem): Boolean =
        otherItem is DiagnosisOverviewCropStageSelectionItem

    override fun isSameContent(otherItem: DiagnosisOverviewItem): Boolean = this == otherItem
}
