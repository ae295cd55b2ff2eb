package com.lanrotro.plantix.domain.crop

/**
 * Remembers the crop last chosen in each crop feature (fertilizer calculator, ...).
 */
interface CropFeatureSettings {
    fun getLastSelectedCropFeatureCrop(cropFeature: CropFeature): Crop?
    fun setLastSelectedCropFeatureCrop(cropFeature: CropFeature, crop: Crop)
}
