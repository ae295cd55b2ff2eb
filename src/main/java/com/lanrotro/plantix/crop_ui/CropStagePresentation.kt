package com.lanrotro.plantix.crop_ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.lanrotro.plantix.domain.crop_advisory.CropStage
import com.lanrotro.plantix.res.R

/**
 * The name and icon of each crop stage. The when covers every CropStage, so a new stage does not
 * compile until it is given its resources here.
 */
object CropStagePresentation {

    @JvmStatic
    operator fun get(cropStage: CropStage): CropStagePresenter = when (cropStage) {
        CropStage.PRE_SEEDLING -> CropStagePresenter(R.string.cc_stage_guide_not_started, R.drawable.ic_category_field_preparation)
        CropStage.SEEDLING -> CropStagePresenter(R.string.cc_stage_seedling, R.drawable.ic_category_planting)
        CropStage.VEGETATIVE -> CropStagePresenter(R.string.cc_stage_vegetative, R.drawable.ic_category_plant_training)
        CropStage.FLOWERING -> CropStagePresenter(R.string.cc_stage_flowering, R.drawable.ic_category_monitoring)
        CropStage.FRUITING -> CropStagePresenter(R.string.cc_stage_fruiting, R.drawable.ic_category_plant_selection)
        CropStage.HARVESTING -> CropStagePresenter(R.string.cc_stage_harvesting, R.drawable.ic_category_harvesting)
    }
}

/**
 * Resource ids of a crop stage's name and of its icon as shown for the stage in view.
 */
data class CropStagePresenter(
    @StringRes val nameRes: Int,
    @DrawableRes val iconResActive: Int,
)
