/*
 * A crop row's data: the chosen crop, then picker lists, focus first.
 */
package com.lanrotro.plantix.fertilizer_calculator.model

import com.lanrotro.plantix.domain.crop.Crop

data class FertilizerCalculatorCropSelectionItem(
    val crop: Crop,
    val focusCrops: List<Crop>,
    val nonFocusCrops: List<Crop>,
    val isLoading: Boolean,
) : FertilizerCalculatorItem
