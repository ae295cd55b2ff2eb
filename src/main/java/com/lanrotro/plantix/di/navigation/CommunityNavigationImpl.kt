/*
 * Starts the screens reached from the community: the main screen's community and account tabs,
 * sign-in, pathogen details, shop product details, a post and profile editing. Calls that take an
 * activity or context start their intent from it. The main screen calls build through a fresh
 * MainStack.IntentBuilder from the Provider and launch it with the builder's own start().
 */
package com.lanrotro.plantix.di.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import com.lanrotro.plantix.base.activities.MainStack
import com.lanrotro.plantix.base.navigation.MainScreen
import com.lanrotro.plantix.community.PostDetailsActivity
import com.lanrotro.plantix.community_account.EditProfileActivity
import com.lanrotro.plantix.domain.pathogens.PathogenTreatmentType
import com.lanrotro.plantix.navigation.CommunityNavigation
import com.lanrotro.plantix.partner_dukaan.DukaanActivity
import com.lanrotro.plantix.partner_dukaan.DukaanProductDetailsArguments
import com.lanrotro.plantix.pathogen.PathogenDetailsActivity
import com.lanrotro.plantix.pathogen.PathogenDetailsArguments
import com.lanrotro.plantix.sign_in.legacy.SignInActivity
import javax.inject.Inject
import javax.inject.Provider

/**
 * Opens the screens the community links to; the main screen's tabs through [MainStack].
 */
class CommunityNavigationImpl @Inject constructor(
    private val mainStackBuilder: Provider<MainStack.IntentBuilder>,
) : CommunityNavigation {

    override fun navigateToCommunityMainScreen(isDiagnoseCommunity: Boolean) {
        // The diagnosis flag travels in a Bundle under ARG_IS_DIAGNOSE_COMMUNITY, so the community
        // tab has to read that same key.
        mainStackBuilder.get()
            .setMainScreen(MainScreen.COMMUNITY, bundleOf(ARG_IS_DIAGNOSE_COMMUNITY to isDiagnoseCommunity))
            .start()
    }

    /**
     * Public so a caller can get the sign-in Intent without starting it; navigateToSignIn just
     * starts this intent.
     */
    override fun getNavIntentToSignIn(context: Context): Intent = SignInActivity.getStartIntent(context)

    override fun navigateToSignIn(activity: Activity) {
        activity.startActivity(getNavIntentToSignIn(activity))
    }

    /**
     * The treatment type is always TREAT_NOW here, whatever the caller.
     */
    override fun navigateToPathogenDetails(context: Context, pathogenId: Int, trackingSource: String) {
        context.startActivity(
            PathogenDetailsActivity.getIntent(
                context, PathogenDetailsArguments(pathogenId, trackingSource, PathogenTreatmentType.TREAT_NOW)
            )
        )
    }

    /**
     * productId and source go into DukaanProductDetailsArguments in that order.
     */
    override fun navigateToProductDetails(activity: Activity, productId: String, source: String) {
        activity.startActivity(DukaanActivity.getStartIntent(activity, DukaanProductDetailsArguments(productId, source)))
    }

    override fun navigateToPost(activity: Activity, postKey: String, commentKey: String?) {
        activity.startActivity(PostDetailsActivity.getStartIntent(activity, postKey, commentKey))
    }

    override fun navigateToEditProfile(activity: Activity) {
        activity.startActivity(EditProfileActivity.getStartIntent(activity))
    }

    /**
     * Clearing the task drops every screen above, so pressing back from the account tab does not
     * return to the community.
     */
    override fun restartAppNavigateToAccount() {
        mainStackBuilder.get()
            .setMainScreen(MainScreen.ACCOUNT)
            .setClearTask(true)
            .start()
    }

    companion object {
        /** Main screen argument of the community tab: open the diagnosis feed. */
        const val ARG_IS_DIAGNOSE_COMMUNITY = "isDiagnoseCommunity"
    }
}
