/*
 * Moves from the feedback form to its confirmation screen using the action id from the feedback
 * module's resources, with no arguments.
 */
package com.lanrotro.plantix.di.navigation

import androidx.navigation.NavController
import com.lanrotro.plantix.feedback.R
import com.lanrotro.plantix.navigation.FeedbackNavigation
import javax.inject.Inject

class FeedbackNavigationImpl @Inject constructor() : FeedbackNavigation {

    override fun navigateToFeedbackSent(navController: NavController) {
        navController.navigate(R.id.action_toFeedbackSentFragment)
    }
}
