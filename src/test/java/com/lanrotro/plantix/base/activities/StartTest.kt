package com.lanrotro.plantix.base.activities

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.lanrotro.plantix.App
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.R
import com.lanrotro.plantix.boarding.BoardingLanguageActivity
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
import standin.server.StandInServer

/** J0: the launcher start goes to the language onboarding on a first run, else to the main screen. */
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
