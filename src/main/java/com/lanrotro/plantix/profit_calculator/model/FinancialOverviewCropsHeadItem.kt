/*
 * Head row of the financial overview. Any head row counts as the same row, so changed crops or
 * flags update this row in place.
 */
package com.lanrotro.plantix.profit_calculator.model

import com.lanrotro.plantix.domain.crop.Crop

data class FinancialOverviewCropsHeadItem(
    val userFocusCrops: List<Crop>,
    val otherCrops: List<Crop>,
    val hasSelectedCrops: Boolean,
    val isDeleteMode: Boolean,
) : FinancialOverviewItem {
    override fun isSameItem(otherItem: FinancialOverviewItem): Boolean =
        otherItem is FinancialOverviewCropsHeadItem

    override fun isSameContent(otherItem: FinancialOverviewItem): Boolean = otherItem == this
}
