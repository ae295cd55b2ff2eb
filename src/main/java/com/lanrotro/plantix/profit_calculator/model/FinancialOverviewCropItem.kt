/*
 * Describes one crop's profit row in the financial overview. Rows match by the identity of their
 * Crop object. Content compares only the profit text, the relative position and the delete mode,
 * not the profit value or the crop.
 */
package com.lanrotro.plantix.profit_calculator.model

import com.lanrotro.plantix.domain.crop.Crop

data class FinancialOverviewCropItem(
    val cropProfitText: String,
    val cropProfitValue: Long,
    val crop: Crop,
    val relativePosition: ItemRelativePosition,
    val isDeleteMode: Boolean
) : FinancialOverviewItem {

    override fun isSameItem(otherItem: FinancialOverviewItem): Boolean {
        return otherItem is FinancialOverviewCropItem && otherItem.crop === crop
    }

    override fun isSameContent(otherItem: FinancialOverviewItem): Boolean {
        return otherItem is FinancialOverviewCropItem &&
                otherItem.cropProfitText == cropProfitText &&
                otherItem.relativePosition == relativePosition &&
                otherItem.isDeleteMode == isDeleteMode
    }

    /**
     * Returns an empty set, so this row produces no change payload.
     */
    override fun generatePayloadFor(differentItem: FinancialOverviewItem): Collection<Int> {
        return setOf()
    }
}
