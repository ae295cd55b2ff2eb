/*
 * A single loading row that matches only itself, by identity, for both the row and the content
 * check.
 */
package com.lanrotro.plantix.profit_calculator.model

object FinancialOverviewLoadingItem : FinancialOverviewItem {
    override fun isSameItem(otherItem: FinancialOverviewItem): Boolean = otherItem === this
    override fun isSameContent(otherItem: FinancialOverviewItem): Boolean = otherItem === this
}
