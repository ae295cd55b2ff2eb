/*
 * A result row for one mix, identified by schemeId, with one entry per fertilizer and a product
 * flag.
 */
package com.lanrotro.plantix.fertilizer_calculator.model

import com.lanrotro.plantix.fertilizer_calculator.ui.FertilizerCombinationItem

/**
 * One fertilizer mix with the amounts for the entered plot.
 */
data class FertilizerCalculatorSchemeItem(
    val schemeId: Int,
    val fertilizerCombinations: List<FertilizerCombinationItem>,
    val isProductAvailable: Boolean,
) : FertilizerCalculatorItem {
    /**
     * Rows match by schemeId even when their amounts change. The default class check would make
     * every scheme row look like the same item.
     */
    override fun isSameItem(otherItem: FertilizerCalculatorItem): Boolean =
        otherItem is FertilizerCalculatorSchemeItem && otherItem.schemeId == schemeId
}
