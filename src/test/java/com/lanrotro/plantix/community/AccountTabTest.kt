/*
 * Opens MainActivity with onboarding marked done, navigates the main graph to the account
 * destination, and checks what a user without a profile sees. Each ShadowLooper.idleMainLooper
 * call runs the posted work, so fragment transactions and navigation finish before the next step
 * reads views. The test clicks the card button and checks that sign-in is the next started
 * activity. It then lays out the first pager page and searches it for the share banner.
 */
package com.lanrotro.plantix.community

import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.lanrotro.plantix.App
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.R
import com.lanrotro.plantix.base.activities.MainActivity
import com.lanrotro.plantix.community_account.AccountFragment
import com.lanrotro.plantix.sign_in.legacy.SignInActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.server.StandInServer

/** The account tab of a user without a profile offers sign-in and lists the share card. */
@RunWith(AppTestRunner::class)
class AccountTabTest {

    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        StandInServer.start()
        (RuntimeEnvironment.getApplication() as App).appSettings.isBoardingDone = true
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        // The account tab of the bottom bar navigates the main graph to its destination.
        (activity.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment)
            .navController.navigate(R.id.navigation_account)
        ShadowLooper.idleMainLooper()
    }

    @After
    fun tearDown() {
        StandInServer.stop()
    }

    @Test
    fun withoutProfileTheCardOpensSignInAndTheGeneralPageListsShare() {
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment
        assertEquals(R.id.navigation_account, host.navController.currentDestination?.id)
        // The primary navigation fragment of the host's child manager is the fragment of the
        // current destination; its toString serves as the assertion message.
        val fragment = host.childFragmentManager.primaryNavigationFragment
        assertTrue(fragment.toString(), fragment is AccountFragment)
        val button = fragment!!.requireView().findViewById<TextView>(R.id.account_card_button)!!
        assertEquals(activity.getString(R.string.action_sign_in), button.text.toString())
        button.performClick()
        assertEquals(SignInActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        val pager = fragment.requireView().findViewById<ViewPager2>(R.id.pager)!!
        // ViewPager2 keeps its pages in an inner RecyclerView at child 0, and the holder at
        // position 0 is the first page, which is itself a RecyclerView.
        val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView as RecyclerView
        // Exact 1080 by 1920 specs lay the page out as on a phone screen, so the banner row is
        // created before it is searched.
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        page.layout(0, 0, 1080, 1920)
        assertTrue(page.findViewById<View>(R.id.account_share_banner_shareBtn) != null)
    }
}
