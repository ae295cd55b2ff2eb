/*
 * Feedback row: any feedback row is the same row, and the selected flag alone decides whether its
 * content changed.
 */
package com.lanrotro.plantix.profit_calculator.model

data class FinancialOverviewFeedbackItem(val isFeedbackSelected: Boolean) : FinancialOverviewItem {
    override fun isSameItem(otherItem: FinancialOverviewItem): Boolean =
        otherItem is FinancialOverviewFeedbackItem

    override fun isSameContent(otherItem: FinancialOverviewItem): Boolean = otherItem == this
}
