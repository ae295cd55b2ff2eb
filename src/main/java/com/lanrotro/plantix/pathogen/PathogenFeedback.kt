/*
 * Builds and shows the feedback bottom sheet for a pathogen. showBottomSheet picks the heading by
 * whether the feedback is positive. It takes its options from getFeedbackOptions and passes the
 * user's result to the given callback. The options come in random order, with the OTHER option
 * appended at the end.
 */
package com.lanrotro.plantix.pathogen

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.lanrotro.plantix.feedback_ui.FeedbackBottomSheetArguments
import com.lanrotro.plantix.feedback_ui.FeedbackBottomSheetDialog
import com.lanrotro.plantix.feedback_ui.FeedbackBottomSheetResult
import com.lanrotro.plantix.feedback_ui.FeedbackOption
import com.lanrotro.plantix.res.R

object PathogenFeedback {

    fun showBottomSheet(
        activity: FragmentActivity,
        isPositive: Boolean,
        onFeedbackDone: (FeedbackBottomSheetResult) -> Unit,
    ) {
        FeedbackBottomSheetDialog.show(
            activity = activity,
            bottomSheetArguments = FeedbackBottomSheetArguments(
                title = if (isPositive) {
                    activity.getString(R.string.feedback_diagnosis_question_positive_head)
                } else {
                    activity.getString(R.string.feedback_diagnosis_question_head)
                },
                feedbackOptions = getFeedbackOptions(activity, isPositive),
                false
            ),
            callback = onFeedbackDone
        )
    }

    /**
     * Builds a new list on each call, so the option order can differ every time the sheet is
     * shown.
     */
    fun getFeedbackOptions(context: Context, isPositive: Boolean): ArrayList<FeedbackOption> {
        return arrayListOf<FeedbackOption>().apply {
            val otherOption = PathogenFeedbackOption.OTHER
            val options = if (isPositive) {
                PathogenFeedbackOption.positiveOptions
            } else PathogenFeedbackOption.negativeOptions

            // Each option's text resource is resolved against the given context, so the labels
            // follow its resources.
            addAll(options.map { option -> FeedbackOption(option.key, context.getString(option.textRes)) })
            // Shuffling before OTHER is added keeps that option out of the random order, so it is
            // always the final entry.
            shuffle()
            // Always last:
            add(FeedbackOption(otherOption.key, context.getString(otherOption.textRes)))
        }
    }
}
