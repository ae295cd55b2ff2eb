/*
 * Starts the feedback and email-link sign-in activities on top of the given activity. Neither
 * method finishes the caller or adds intent flags.
 */
package com.lanrotro.plantix.di.navigation

import android.app.Activity
import com.lanrotro.plantix.domain.feedback.FeedbackUserRating
import com.lanrotro.plantix.feedback.FeedbackActivity
import com.lanrotro.plantix.feedback.FeedbackArguments
import com.lanrotro.plantix.navigation.MainNavigation
import com.lanrotro.plantix.sign_in.legacy.SignInActivity
import javax.inject.Inject

class MainNavigationImpl @Inject constructor() : MainNavigation {

    override fun navigateToFeedback(context: Activity, presetUserRating: FeedbackUserRating) {
        // The preset rating is the only FeedbackArguments field set here; the others keep their
        // defaults.
        context.startActivity(
            FeedbackActivity.getStartIntent(context, FeedbackArguments(feedbackUserRating = presetUserRating))
        )
    }

    override fun navigateToSignWithEmailLink(activity: Activity, emailLink: String) {
        // The email link goes to SignInActivity's email-link intent unchanged.
        activity.startActivity(SignInActivity.getEmailLinkIntent(activity, emailLink))
    }
}
