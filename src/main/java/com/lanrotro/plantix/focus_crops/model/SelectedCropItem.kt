package com.lanrotro.plantix.focus_crops.model

import com.lanrotro.plantix.crop_ui.CropPresenter
import com.lanrotro.plantix.domain.crop.Crop

/**
 * A crop the user has chosen as focus crop, with its icon and name.
 */
data class SelectedCropItem(
    val crop: Crop,
    val cropPresenter: CropPresenter,
)
