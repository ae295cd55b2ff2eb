/*
 * Pairs each answer of the diagnosis feedback sheet with the key sent for it and the string
 * resource shown for it. DiagnosisFeedback appends OTHER after either option set.
 */
package com.lanrotro.plantix.diagnosis

import androidx.annotation.StringRes
import com.lanrotro.plantix.res.R

/**
 * An answer offered in the diagnosis feedback sheet; [key] is what is sent.
 */
internal enum class DiagnosisFeedbackOption(val key: String, @StringRes val textRes: Int) {
    DIAGNOSIS_CORRECT("diagnosis_correct", R.string.diagnosis_feedback_option_diagnosis_correct),
    INFO_USEFUL("info_useful", R.string.diagnosis_feedback_option_info_useful),
    TEXT_CLEAR("text_clear", R.string.diagnosis_feedback_option_text_clear),
    DIAGNOSIS_WRONG("diagnosis_wrong", R.string.diagnosis_feedback_option_diagnosis_wrong),
    INFO_MISSING("info_missing", R.string.diagnosis_feedback_option_info_missing),
    TEXT_UNCLEAR("text_unclear", R.string.diagnosis_feedback_option_text_unclear),
    OTHER("other", R.string.diagnosis_feedback_option_other)
}
