package com.lanrotro.plantix.diagnosis.model

import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.crop_advisory.CropStage

/**
 * The name of the chosen crop stage, with a "see all" button when [showSeeAllButton].
 */
data class DiagnosisOverviewCropStageHeadItem(
    val cropStage: CropStage,
    val crop: Crop,
    val showSeeAllButton: Boolean,
) : DiagnosisOverviewItem {

    override fun isSameItem(otherItem: DiagnosisOverviewItem): Boolean = otherItem is DiagnosisOverviewCropStageHeadItem

    override fun isSameContent(otherItem: DiagnosisOverviewItem): Boolean = this == otherItem
}
