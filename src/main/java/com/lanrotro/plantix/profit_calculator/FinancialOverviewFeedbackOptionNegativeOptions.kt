/*
 * A singleton function object that returns the six negative feedback options in a fixed order. It
 * builds a new list on every call. Because it is a () -> List, it can be passed wherever such a
 * supplier is expected.
 */
package com.lanrotro.plantix.profit_calculator

object FinancialOverviewFeedbackOptionNegativeOptions : () -> List<FinancialOverviewFeedbackOption> {
    override fun invoke(): List<FinancialOverviewFeedbackOption> {
        return listOf(
            FinancialOverviewFeedbackOption.CATEGORY_MISSING,
            FinancialOverviewFeedbackOption.CATEGORIES_WRONG,
            FinancialOverviewFeedbackOption.INFO_MISSING,
            FinancialOverviewFeedbackOption.UNITS_WRONG,
            FinancialOverviewFeedbackOption.NUMBERS_CONFUSING,
            FinancialOverviewFeedbackOption.GRAPHS_CONFUSING
        )
    }

}
