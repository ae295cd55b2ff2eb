/*
 * Immutable grid entry with one crop stage's pathogens for a crop. Its identity comes from the
 * pathogens and the stage, and its content from the crop alone.
 */
package com.lanrotro.plantix.diagnosis.model

import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.crop_advisory.CropStage
import com.lanrotro.plantix.domain.pathogens.PathogenMinimal

internal data class DiagnosisOverviewCropStagePathogensGridItem(
    val pathogens: List<PathogenMinimal>,
    private val cropStage: CropStage,
    val crop: Crop,
) : DiagnosisOverviewItem {

    /**
     * The private cropStage can be read here because otherItem has been smart-cast to this class.
     */
    override fun isSameItem(otherItem: DiagnosisOverviewItem): Boolean {
        return otherItem is DiagnosisOverviewCropStagePathogensGridItem
                && otherItem.pathogens == pathogens
                && otherItem.cropStage == cropStage
    }

    /**
     * Only crop is compared, so a change in pathogens or stage makes a different item rather than
     * changed content.
     */
    override fun isSameContent(otherItem: DiagnosisOverviewItem): Boolean {
        return otherItem is DiagnosisOverviewCropStagePathogensGridItem
                && otherItem.crop == crop
    }

}
