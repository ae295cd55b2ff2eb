package com.lanrotro.plantix.fertilizer_calculator.model

/**
 * One row of the screen that shows a fertilizer mix in detail.
 */
sealed interface FertilizerCombinationDetailsItem {
    fun isSameItem(otherItem: FertilizerCombinationDetailsItem): Boolean = otherItem::class == this::class
    fun isSameContent(otherItem: FertilizerCombinationDetailsItem): Boolean = otherItem == this
}
