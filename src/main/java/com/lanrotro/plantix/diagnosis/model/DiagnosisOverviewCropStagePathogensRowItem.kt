package com.lanrotro.plantix.diagnosis.model

import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.crop_advisory.CropStage
import com.lanrotro.plantix.pathogen_ui.model.PathogenRowItem

/**
 * A row of the pathogens of one crop stage, with a "show more" card when
 * [isShowMoreButtonEnabled].
 */
data class DiagnosisOverviewCropStagePathogensRowItem(
    val pathogens: List<PathogenRowItem>,
    val cropStage: CropStage,
    val crop: Crop,
    val isShowMoreButtonEnabled: Boolean,
    val awarenessVersionEnabled: Boolean,
) : DiagnosisOverviewItem {

    override fun isSameItem(otherItem: DiagnosisOverviewItem): Boolean =
        otherItem is DiagnosisOverviewCropStagePathogensRowItem

    override fun isSameContent(otherItem: DiagnosisOverviewItem): Boolean = this == otherItem
}
