/*
 * Shows a feedback bottom sheet on a fragment, with the title and answer options picked by the
 * positive flag. The options are the positive or negative set in a random order, with OTHER always
 * appended last. The chosen result goes unchanged to the caller's onFeedbackDone callback.
 */
package com.lanrotro.plantix.profit_calculator

import android.content.Context
import androidx.fragment.app.Fragment
import com.lanrotro.plantix.feedback_ui.FeedbackBottomSheetArguments
import com.lanrotro.plantix.feedback_ui.FeedbackBottomSheetDialog
import com.lanrotro.plantix.feedback_ui.FeedbackBottomSheetResult
import com.lanrotro.plantix.feedback_ui.FeedbackOption
import com.lanrotro.plantix.res.R

object FinancialOverviewFeedback {

    fun showBottomSheet(fragment: Fragment, positive: Boolean, onFeedbackDone: (FeedbackBottomSheetResult) -> Unit) {
        FeedbackBottomSheetDialog.show(
            parentFragment = fragment,
            bottomSheetArguments = FeedbackBottomSheetArguments(
                title = if (positive) {
                    fragment.getString(R.string.feedback_diagnosis_question_positive_head)
                } else {
                    fragment.getString(R.string.feedback_diagnosis_question_head)
                },
                feedbackOptions = getFeedbackOptions(fragment.requireContext(), positive),
                false
            ),
            callback = onFeedbackDone
        )
    }


    /**
     * Returns a mutable list so the caller receives the shuffled order as built; for example,
     * three positive options give four entries, with OTHER at index 3.
     */
    fun getFeedbackOptions(
        context: Context,
        positive: Boolean,
    ): ArrayList<FeedbackOption> {
        val result = ArrayList<FeedbackOption>()
        val other = FinancialOverviewFeedbackOption.OTHER
        (if (positive) FinancialOverviewFeedbackOption.positiveOptions else FinancialOverviewFeedbackOption.negativeOptions).map { feedbackOption ->
            FeedbackOption(feedbackOption.key, context.getString(feedbackOption.textRes))
        }.let { it -> result.addAll(it) }
        // The list is shuffled before OTHER is added, so only the set options move and OTHER stays
        // at the end on every call.
        result.shuffle()
        result.add(
            FeedbackOption(
                key = other.key,
                optionText = context.getString(other.textRes)
            )
        )
        return result
    }
}
