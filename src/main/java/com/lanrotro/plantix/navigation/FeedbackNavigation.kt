/*
 * Moves the caller's NavController to the screen shown after feedback was sent.
 */
package com.lanrotro.plantix.navigation

import androidx.navigation.NavController

interface FeedbackNavigation {

    fun navigateToFeedbackSent(navController: NavController)
}
