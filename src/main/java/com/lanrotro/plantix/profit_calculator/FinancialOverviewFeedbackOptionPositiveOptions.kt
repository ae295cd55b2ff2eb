/*
 * The positive counterpart to the negative options: a function object returning the four positive
 * feedback options in a fixed order, as a new list on each call.
 */
package com.lanrotro.plantix.profit_calculator

object FinancialOverviewFeedbackOptionPositiveOptions : () -> List<FinancialOverviewFeedbackOption> {
    override fun invoke(): List<FinancialOverviewFeedbackOption> {
        return listOf(
            FinancialOverviewFeedbackOption.CALC_WAS_CLEAR,
            FinancialOverviewFeedbackOption.GRAPH_HELPFUL,
            FinancialOverviewFeedbackOption.INFO_USEFUL,
            FinancialOverviewFeedbackOption.EASY_TO_USE,
        )
    }

}
