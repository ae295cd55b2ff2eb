package com.lanrotro.plantix.fertilizer_calculator.ui

/**
 * One fertilizer of a mix with its amount for the plot; sorted by name.
 */
data class FertilizerCombinationItem(
    val fertilizerName: String,
    val amountByWeightUnit: CharSequence,
    val amountByBagUnit: CharSequence,
    val isExpanded: Boolean,
) : Comparable<FertilizerCombinationItem> {
    override fun compareTo(other: FertilizerCombinationItem): Int =
        fertilizerName.compareTo(other.fertilizerName, ignoreCase = true)
}
