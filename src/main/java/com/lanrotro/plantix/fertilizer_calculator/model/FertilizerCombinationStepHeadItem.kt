/*
 * A step's header row: its number and a title string resource.
 */
package com.lanrotro.plantix.fertilizer_calculator.model

import androidx.annotation.StringRes

data class FertilizerCombinationStepHeadItem(
    val stepNumber: Int,
    @StringRes val headerRes: Int,
) : FertilizerCombinationDetailsItem {
    /**
     * Rows with the same step number match, even if their titles differ.
     */
    override fun isSameItem(otherItem: FertilizerCombinationDetailsItem): Boolean =
        otherItem is FertilizerCombinationStepHeadItem && otherItem.stepNumber == stepNumber
}
