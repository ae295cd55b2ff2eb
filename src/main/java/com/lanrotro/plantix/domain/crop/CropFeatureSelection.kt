/*
 * Describes the crop picked for a feature and the other crops on offer, and splits those into
 * focus and non-focus lists.
 */
package com.lanrotro.plantix.domain.crop

data class CropFeatureSelection(
    val selectedCrop: Crop,
    val availableCrops: List<AvailableCrop>,
) {
    data class AvailableCrop(
        val crop: Crop,
        val isUserFocusCrop: Boolean,
    )

    /**
     * Both lists keep the order of availableCrops and are built once, on first read.
     */
    val availableFocusCrops: List<Crop> by lazy {
        availableCrops.filter { it.isUserFocusCrop }.map { it.crop }
    }
    val availableNonFocusCrops: List<Crop> by lazy {
        availableCrops.filter { !it.isUserFocusCrop }.map { it.crop }
    }
}
