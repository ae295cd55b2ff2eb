package com.lanrotro.plantix.feedback

import android.os.Parcelable
import com.lanrotro.plantix.domain.feedback.FeedbackUserRating
import kotlinx.parcelize.Parcelize

/**
 * The rating the user chose before the feedback screens; it picks the start screen.
 */
@Parcelize
data class FeedbackArguments(
    val feedbackUserRating: FeedbackUserRating,
) : Parcelable
