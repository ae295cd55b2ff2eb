package com.lanrotro.plantix.fertilizer_calculator.model

import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.dukaan_ui.model.DukaanProductUiItem
import com.lanrotro.plantix.fertilizer_calculator.ui.FertilizerFilterItem

/**
 * Shop products for the fertilizers of the mix, narrowed to one fertilizer when a filter chip is
 * checked.
 */
data class FertilizerCombinationProductsRowItem(
    val stepNumber: Int,
    val crop: Crop,
    val productRowItems: List<DukaanProductUiItem>,
    val fertilizerFilterItems: List<FertilizerFilterItem>,
) : FertilizerCombinationDetailsItem
