/*
 * Parcelable input for a feedback bottom sheet: title, options and the single-selection flag.
 */
package com.lanrotro.plantix.feedback_ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FeedbackBottomSheetArguments(
    val title: String,
    val feedbackOptions: ArrayList<FeedbackOption>,
    val isSingleSelection: Boolean,
) : Parcelable
