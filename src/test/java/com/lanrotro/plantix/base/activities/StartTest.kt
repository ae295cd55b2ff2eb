/*
 * Every test runs with StandInServer up. launch() creates LaunchActivity from a launcher intent,
 * expects it to finish and returns the intent it started, which the tests build into the next
 * screen. The onboarding test chooses a second language, accepts the terms, selects one crop and
 * saves, checking the stored settings and the crop screen's locale on the way. The last test taps
 * nine crops against the cap. await polls with the main looper idled and names the latest toast
 * when it times out.
 */
package com.lanrotro.plantix.base.activities

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.lanrotro.plantix.App
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.R
import com.lanrotro.plantix.tap
import com.lanrotro.plantix.boarding.BoardingLanguageActivity
import com.lanrotro.plantix.boarding.BoardingLanguageViewModel
import com.lanrotro.plantix.focus_crops.FocusCropSelectionActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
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
 * The launcher start goes to the language onboarding on a first run, else to the main screen.
 * The onboarding leads from the language over the terms and the focus crops to the main screen; the
 * next start goes straight to the main screen.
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
        // With boarding not marked done, the launch is expected to route to the language
        // onboarding.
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
    fun onboardingLeadsOverTheTermsAndTheFocusCropsToTheMainScreen() {
        val boarding = Robolectric.buildActivity(BoardingLanguageActivity::class.java, launch()).setup().get()
        // The next button turning enabled is taken as the sign that the languages have loaded.
        await { boarding.findViewById<View>(R.id.button_next)!!.isEnabled }
        val languages = boarding.findViewById<RecyclerView>(R.id.language_list)!!
        assertTrue(languages.adapter!!.itemCount > 1)
        // An exact 1080 by 8000 measure and layout binds the rows, so position 1 has a view holder
        // to click.
        languages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        languages.layout(0, 0, 1080, 8000)
        val languageChoice = ViewModelProvider(boarding)[BoardingLanguageViewModel::class.java]
        val preselected = languageChoice.selectedLanguageIso
        // Clicking the second row must change selectedLanguageIso from its preselected value.
        languages.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val chosen = languageChoice.selectedLanguageIso
        assertNotEquals(preselected, chosen)
        // Next moves on to the terms step; the idle runs its pending work before accept is
        // clicked.
        boarding.findViewById<View>(R.id.button_next)!!.performClick()
        ShadowLooper.idleMainLooper()
        boarding.findViewById<View>(R.id.button_accept)!!.performClick()

        val next = awaitStarted(boarding)
        assertTrue(app.appSettings.isTermsAccepted)
        assertEquals(chosen, app.appSettings.language)
        assertEquals(FocusCropSelectionActivity::class.java.name, next.component?.className)
        val crops = Robolectric.buildActivity(FocusCropSelectionActivity::class.java, next).setup().get()
        // The crop screen's locale language must equal the chosen iso, so the choice is applied by
        // the time the next screen is built.
        assertEquals(chosen, crops.resources.configuration.locales[0].language)
        val list = crops.findViewById<RecyclerView>(R.id.activity_crop_selection_list)!!
        await { list.findViewHolderForAdapterPosition(0) != null }
        // tap fails unless the first row is shown and has a size.
        tap(list.findViewHolderForAdapterPosition(0)!!.itemView)
        val save = crops.findViewById<View>(R.id.activity_crop_selection_next)!!
        // Save is awaited until it is enabled, which the test expects once a crop is selected.
        await { save.isEnabled }
        tap(save)

        assertEquals(MainActivity::class.java.name, awaitStarted(crops).component?.className)
        assertTrue(app.appSettings.isBoardingDone)
        assertEquals(MainActivity::class.java.name, launch().component?.className)
    }

    @Test
    fun focusCropSelectionStopsAtEightCrops() {
        // getBoardingStartIntent opens the crop screen directly, without the language step.
        val crops = Robolectric.buildActivity(
            FocusCropSelectionActivity::class.java, FocusCropSelectionActivity.getBoardingStartIntent(app)
        ).setup().get()
        val list = crops.findViewById<RecyclerView>(R.id.activity_crop_selection_list)!!
        // More than eight crops are needed to reach the cap.
        await { list.adapter!!.itemCount > 8 }

        // Nine taps on whatever row sits at position 0, one past the cap, waiting each time for it
        // to be bound again. The expected outcome is the cap toast and a count of 8/8.
        repeat(9) {
            // Taps closer than 200 ms apart count as one.
            Thread.sleep(250)
            await { list.findViewHolderForAdapterPosition(0) != null }
            tap(list.findViewHolderForAdapterPosition(0)!!.itemView)
            ShadowLooper.idleMainLooper()
        }

        assertEquals(app.getString(com.lanrotro.plantix.res.R.string.focus_crop_selection_max_count_reached), ShadowToast.getTextOfLatestToast())
        assertEquals("8/8", crops.findViewById<TextView>(R.id.activity_crop_selection_selectedCount)!!.text.toString())
    }

    /** The onboarding steps work off the main thread: waits up to 10 s. */
    private fun await(condition: () -> Boolean) {
        // 200 rounds of 50 ms give about 10 s; the looper is idled before each check.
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
        // Never made visible; it must finish once its posted work runs, and its started intent is
        // returned.
        val launch: Activity = Robolectric.buildActivity(LaunchActivity::class.java, intent).create().start().resume().get()
        ShadowLooper.idleMainLooper()
        assertTrue(launch.isFinishing)
        return shadowOf(launch).nextStartedActivity
    }

    private fun assertShowsItsScreen(activity: FragmentActivity) {
        // A current destination shows that a nav graph was set on the screen's nav host.
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment
        assertNotNull(host.navController.currentDestination)
    }
}
