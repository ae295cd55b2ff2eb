package com.lanrotro.plantix.fertilizer_calculator.ui

/**
 * The fertilizers to apply in one week of the season, with their amounts for the plot.
 */
data class FertilizerWeekInputCombination(
    val week: Int,
    val fertilizers: List<FertilizerCombinationItem>,
)
