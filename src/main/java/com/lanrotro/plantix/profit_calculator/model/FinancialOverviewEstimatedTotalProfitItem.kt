/*
 * Describes the one estimated total-profit entry of the financial overview as display text plus
 * its raw Long value. Any two instances count as the same entry. Both isSameContent and equals
 * compare the text and the value, so a changed value with unchanged text still counts as changed
 * content.
 */
package com.lanrotro.plantix.profit_calculator.model

class FinancialOverviewEstimatedTotalProfitItem(
    val estimatedTotalProfitText: String,
    val estimatedTotalProfitValue: Long
) : FinancialOverviewItem {
    override fun isSameItem(otherItem: FinancialOverviewItem): Boolean {
        return otherItem is FinancialOverviewEstimatedTotalProfitItem
    }

    override fun isSameContent(otherItem: FinancialOverviewItem): Boolean {
        return otherItem is FinancialOverviewEstimatedTotalProfitItem
                && otherItem.estimatedTotalProfitText == estimatedTotalProfitText
                && otherItem.estimatedTotalProfitValue == estimatedTotalProfitValue
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FinancialOverviewEstimatedTotalProfitItem) return false

        if (estimatedTotalProfitText != other.estimatedTotalProfitText) return false
        if (estimatedTotalProfitValue != other.estimatedTotalProfitValue) return false

        return true
    }

    override fun hashCode(): Int {
        var result = estimatedTotalProfitText.hashCode()
        // Long.hashCode folds the 64-bit value into an Int, and the multiply-by-31 step then mixes
        // it with the text's hash.
        result = 31 * result + estimatedTotalProfitValue.hashCode()
        return result
    }

    override fun toString(): String {
        return "FinancialOverviewEstimatedTotalProfitItem(estimatedTotalProfitText=$estimatedTotalProfitText, estimatedTotalProfitValue=$estimatedTotalProfitValue)"
    }
}
