/*
 * Saves the crop chosen in a crop feature through CropFeatureSettings, so
 * getLastSelectedCropFeatureCrop can return it later.
 */
package com.lanrotro.plantix.domain.crop.usecase

import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.crop.CropFeature
import com.lanrotro.plantix.domain.crop.CropFeatureSettings

class SetSelectedCropFeatureCropUseCase(
    private val settings: CropFeatureSettings,
) {

    operator fun invoke(feature: CropFeature, crop: Crop) {
        settings.setLastSelectedCropFeatureCrop(feature, crop)
    }
}
