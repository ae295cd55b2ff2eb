/*
 * Immutable "see more" entry for one crop and stage, where crop and stage count as content rather
 * than identity.
 */
package com.lanrotro.plantix.diagnosis.model

import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.crop_advisory.CropStage

internal data class DiagnosisOverviewCropStageSeeMoreItem(
    val crop: Crop,
    val cropStage: CropStage,
) : DiagnosisOverviewItem {

    /**
     * Only the type is checked, so any two see-more entries count as one item, and a different
     * crop or stage shows up as changed content.
     */
    override fun isSameItem(otherItem: DiagnosisOverviewItem): Boolean {
        return otherItem is DiagnosisOverviewCropStageSeeMoreItem
    }

    override fun isSameContent(otherItem: DiagnosisOverviewItem): Boolean {
        return otherItem is DiagnosisOverviewCropStageSeeMoreItem
            && otherItem.crop == crop
            && otherItem.cropStage == cropStage
    }
}
