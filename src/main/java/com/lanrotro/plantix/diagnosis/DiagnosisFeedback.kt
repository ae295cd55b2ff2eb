/*
 * Builds the options and title of the diagnosis feedback sheet from whether the feedback is
 * positive, then shows the sheet over the given fragment and hands its result to the caller's
 * callback.
 */
package com.lanrotro.plantix.diagnosis

import androidx.fragment.app.Fragment
import com.lanrotro.plantix.feedback_ui.FeedbackBottomSheetArguments
import com.lanrotro.plantix.feedback_ui.FeedbackBottomSheetDialog
import com.lanrotro.plantix.feedback_ui.FeedbackBottomSheetResult
import com.lanrotro.plantix.feedback_ui.FeedbackOption
import com.lanrotro.plantix.res.R

/**
 * The feedback sheet of a diagnosis: positive or negative options, then "other" with a text field.
 */
internal object DiagnosisFeedback {

    fun showBottomSheet(
        fragment: Fragment,
        isPositive: Boolean,
        onFeedbackDone: (FeedbackBottomSheetResult) -> Unit,
    ) {
        // The positive or negative option set comes from invoking a new options object; OTHER is
        // then appended after it in every case.
        val options = if (isPositive) DiagnosisFeedbackPositiveOptions()() else DiagnosisFeedbackNegativeOptions()()
        // Each option becomes a FeedbackOption of its sent key and its text resolved through the
        // fragment, in the options' order.
        val feedbackOptions = ArrayList((options + DiagnosisFeedbackOption.OTHER).map { option ->
            FeedbackOption(option.key, fragment.getString(option.textRes))
        })
        FeedbackBottomSheetDialog.show(
            parentFragment = fragment,
            bottomSheetArguments = FeedbackBottomSheetArguments(
                title = if (isPositive) {
                    // The positive and negative sheets differ only in this title and in the option
                    // set.
                    fragment.getString(R.string.feedback_diagnosis_question_positive_head)
                } else {
                    fragment.getString(R.string.feedback_diagnosis_question_head)
                },
                feedbackOptions = feedbackOptions,
                false
            ),
            callback = onFeedbackDone
        )
    }
}
