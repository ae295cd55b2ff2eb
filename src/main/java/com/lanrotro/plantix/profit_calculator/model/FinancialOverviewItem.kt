package com.lanrotro.plantix.profit_calculator.model

/**
 * One row of the financial overview list; rows tell the diff whether they are the same row and
 * show the same content.
 */
interface FinancialOverviewItem {
    fun isSameItem(otherItem: FinancialOverviewItem): Boolean
    fun isSameContent(otherItem: FinancialOverviewItem): Boolean
    fun generatePayloadFor(differentItem: FinancialOverviewItem): Collection<Int> = setOf()
}
