package com.lanrotro.plantix.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent

interface CommunityNavigation {

    /**
     * Opens the community tab of the main screen, on the diagnosis feed for a diagnosis post.
     */
    fun navigateToCommunityMainScreen(isDiagnoseCommunity: Boolean)

    fun getNavIntentToSignIn(context: Context): Intent

    fun navigateToSignIn(activity: Activity)

    fun navigateToPathogenDetails(context: Context, pathogenId: Int, trackingSource: String)

    fun navigateToProductDetails(activity: Activity, productId: String, source: String)

    fun navigateToPost(activity: Activity, postKey: String, commentKey: String?)

    fun navigateToEditProfile(activity: Activity)

    /**
     * Restarts the app on the account tab, so every screen is built in a new language.
     */
    fun restartAppNavigateToAccount()
}
