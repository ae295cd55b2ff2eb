package com.lanrotro.plantix.home.model

/**
 * The profit calculator teaser with the user's estimated profit, already formatted.
 */
data class HomeProfitCalculatorItem(
    val estimatedProfit: String,
) : HomeItem {
    override val viewType: Int = HomeTypeIds.PROFIT_CALCULATOR_ID
}
