/*
 * Main screen exits are the feedback screen opened with a preset rating, and sign-in through a
 * link sent by email.
 */
package com.lanrotro.plantix.navigation

import android.app.Activity
import com.lanrotro.plantix.domain.feedback.FeedbackUserRating

interface MainNavigation {

    fun navigateToFeedback(context: Activity, presetUserRating: FeedbackUserRating)

    fun navigateToSignWithEmailLink(activity: Activity, emailLink: String)
}
