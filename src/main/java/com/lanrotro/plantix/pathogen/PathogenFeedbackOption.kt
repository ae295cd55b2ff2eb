/*
 * Lists the feedback answers, each pairing the key that is sent with the string resource shown.
 * The companion splits them into positive and negative answer lists.
 */
package com.lanrotro.plantix.pathogen

import androidx.annotation.StringRes
import com.lanrotro.plantix.res.R

/**
 * An answer offered in the pathogen feedback sheet; [key] is what is sent.
 */
enum class PathogenFeedbackOption(val key: String, @StringRes val textRes: Int) {
    INFO_USEFUL("info_useful", R.string.diagnosis_feedback_option_info_useful),
    TEXT_CLEAR("text_clear", R.string.diagnosis_feedback_option_text_clear),
    INFO_MISSING("info_missing", R.string.diagnosis_feedback_option_info_missing),
    TEXT_UNCLEAR("text_unclear", R.string.diagnosis_feedback_option_text_unclear),
    OTHER("other", R.string.diagnosis_feedback_option_other);

    companion object {
        /**
         * Custom getters: the list is fetched from the function on every read, not stored.
         */
        val positiveOptions: List<PathogenFeedbackOption> get() = PathogenFeedbackOptionPositiveOptions()
        val negativeOptions: List<PathogenFeedbackOption> get() = PathogenFeedbackOptionNegativeOptions()
    }
}
