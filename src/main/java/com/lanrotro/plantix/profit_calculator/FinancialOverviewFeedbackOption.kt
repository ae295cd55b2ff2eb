/*
 * Lists the eleven answers the financial overview feedback sheet offers, each pairing the key sent
 * with the feedback and the string shown for it. The positive and negative lists come from helper
 * functions on each access, so the split between them is kept outside this enum.
 */
package com.lanrotro.plantix.profit_calculator

import androidx.annotation.StringRes
import com.lanrotro.plantix.res.R

/**
 * The options offered in the feedback sheet of the financial overview; key is what is sent.
 */
enum class FinancialOverviewFeedbackOption(val key: String, @StringRes val textRes: Int) {
    /**
     * Keys are fixed strings, not derived from the constant names. Renaming a constant leaves the
     * sent key unchanged, while changing a key changes what is sent.
     */
    CALC_WAS_CLEAR("calc_was_clear", R.string.profit_calculator_feedback_calc_was_clear),
    GRAPH_HELPFUL("graph_helpful", R.string.profit_calculator_feedback_graph_helpful),
    INFO_USEFUL("info_useful", R.string.profit_calculator_feedback_info_useful),
    EASY_TO_USE("easy_to_use", R.string.profit_calculator_feedback_easy_to_use),
    CATEGORY_MISSING("category_missing", R.string.profit_calculator_feedback_category_missing),
    CATEGORIES_WRONG("categories_wrong", R.string.profit_calculator_feedback_categories_wrong),
    INFO_MISSING("info_missing", R.string.profit_calculator_feedback_info_missing),
    UNITS_WRONG("units_wrong", R.string.profit_calculator_feedback_units_wrong),
    NUMBERS_CONFUSING("numbers_confusing", R.string.profit_calculator_feedback_numbers_confusing),
    GRAPHS_CONFUSING("graphs_confusing", R.string.profit_calculator_feedback_graphs_confusing),
    OTHER("other", R.string.profit_calculator_feedback_other);

    companion object {
        /**
         * These are getters, not stored lists: each read calls the helper again.
         */
        val positiveOptions: List<FinancialOverviewFeedbackOption>
            get() = FinancialOverviewFeedbackOptionPositiveOptions()
        val negativeOptions: List<FinancialOverviewFeedbackOption>
            get() = FinancialOverviewFeedbackOptionNegativeOptions()
    }
}
