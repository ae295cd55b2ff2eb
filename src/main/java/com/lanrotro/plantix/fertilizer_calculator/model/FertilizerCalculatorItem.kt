package com.lanrotro.plantix.fertilizer_calculator.model

/**
 * One row of the fertilizer calculator screen.
 */
sealed interface FertilizerCalculatorItem {
    fun isSameItem(otherItem: FertilizerCalculatorItem): Boolean = otherItem::class == this::class
    fun isSameContent(otherItem: FertilizerCalculatorItem): Boolean = otherItem == this
}
