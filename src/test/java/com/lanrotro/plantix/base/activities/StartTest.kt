package com.lanrotro.plantix.base.activities

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.lanrotro.plantix.App
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.R
import com.lanrotro.plantix.boarding.BoardingLanguageActivity
import com.lanrotro.plantix.focus_crops.FocusCropSelectionActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import standin.server.StandInServer

/**
 * J0: the launcher start goes to the language onboarding on a first run, else to the main screen.
 * J1: the onboarding leads from the language over the terms to the focus crop selection.
 */
@RunWith(AppTestRunner::class)
class StartTest {

    private val app: App = RuntimeEnvironment.getApplication() as App

    @Before
    fun setUp() {
        StandInServer.start()
    }

    @After
    fun tearDown() {
        StandInServer.stop()
    }

    @Test
    fun firstRunReachesTheLanguageOnboarding() {
        val next = launch()

        assertEquals(BoardingLanguageActivity::class.java.name, next.component?.className)
        assertShowsItsScreen(Robolectric.buildActivity(BoardingLanguageActivity::class.java, next).setup().get())
    }

    @Test
    fun finishedOnboardingReachesTheMainScreen() {
        app.appSettings.isBoardingDone = true

        val next = launch()

        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertShowsItsScreen(Robolectric.buildActivity(MainActivity::class.java, next).setup().get())
    }

    @Test
    fun onboardingLeadsOverTheTermsToTheFocusCrops() {
        val boarding = Robolectric.buildActivity(BoardingLanguageActivity::class.java, launch()).setup().get()
        await { boarding.findViewById<View>(R.id.button_next)!!.isEnabled }
        boarding.findViewById<View>(R.id.button_next)!!.performClick()
        ShadowLooper.idleMainLooper()
        boarding.findViewById<View>(R.id.button_accept)!!.performClick()

        val next = awaitStarted(boarding)
        assertEquals(FocusCropSelectionActivity::class.java.name, next.component?.className)
        val crops = Robolectric.buildActivity(FocusCropSelectionActivity::class.java, next).setup().get()
        val list = crops.findViewById<RecyclerView>(R.id.activity_crop_selection_list)!!
        await { list.adapter!!.itemCount > 0 }
    }

    /** The onboarding steps work off the main thread: waits up to 10 s. */
    private fun await(condition: () -> Boolean) {
        repeat(200) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast())
    }

    private fun awaitStarted(activity: Activity): Intent {
        await { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    private fun launch(): Intent {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(app, LaunchActivity::class.java.name)
        val launch: Activity = Robolectric.buildActivity(LaunchActivity::class.java, intent).create().start().resume().get()
        ShadowLooper.idleMainLooper()
        assertTrue(launch.isFinishing)
        return shadowOf(launch).nextStartedActivity
    }

    private fun assertShowsItsScreen(activity: FragmentActivity) {
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment
        assertNotNull(host.navController.currentDestination)
    }
}
