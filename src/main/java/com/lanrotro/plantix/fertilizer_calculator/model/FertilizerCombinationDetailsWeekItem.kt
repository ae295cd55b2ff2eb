/*
 * A detail row for one week's fertilizers, identified by the week number.
 */
package com.lanrotro.plantix.fertilizer_calculator.model

import com.lanrotro.plantix.fertilizer_calculator.ui.FertilizerWeekInputCombination

data class FertilizerCombinationDetailsWeekItem(
    val combination: FertilizerWeekInputCombination,
) : FertilizerCombinationDetailsItem {
    /**
     * Two rows for week 4 count as the same item even if their fertilizers differ, so only the
     * content is updated.
     */
    override fun isSameItem(otherItem: FertilizerCombinationDetailsItem): Boolean =
        otherItem is FertilizerCombinationDetailsWeekItem && otherItem.combination.week == combination.week
}
