/*
 * Every test runs with StandInServer up and boarding marked done, and enters the main screen
 * through LaunchActivity as the launcher does. It then clicks menu items or dialog buttons and
 * follows started intents by building the activity they name with open. Screens that finish work
 * off the main thread are waited on by polling with the main looper idled. awaitStarted consumes
 * the start it waited for, so the next call sees the following one.
 */
package com.lanrotro.plantix.base.activities

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import com.lanrotro.plantix.App
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.R
import com.lanrotro.plantix.tap
import com.lanrotro.plantix.diagnosis_camera.CameraActivity
import com.lanrotro.plantix.feedback.FeedbackActivity
import com.lanrotro.plantix.mainscreen_ui.MainScreenLocationViewModel
import com.lanrotro.plantix.mainscreen_ui.NoLocationPermission
import com.lanrotro.plantix.mainscreen_ui.RequestingLocation
import com.lanrotro.plantix.settings.LanguageSettingsActivity
import com.lanrotro.plantix.settings.SettingsActivity
import com.lanrotro.plantix.social.AcknowledgementDialog
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import standin.server.StandInServer

/**
 * Menu and main screen: language change from the settings, sharing the app, the location
 * request and the notification badge. The app rating from the menu leads to the written
 * feedback.
 */
@RunWith(AppTestRunner::class)
class MainMenuTest {

    private val app: App = RuntimeEnvironment.getApplication() as App

    @Before
    fun setUp() {
        StandInServer.start()
        // Without this, LaunchActivity would route to the onboarding and startMainScreen's check
        // for MainActivity would fail.
        app.appSettings.isBoardingDone = true
    }

    @After
    fun tearDown() {
        StandInServer.stop()
    }

    @Test
    fun languageChangedInTheSettingsRestartsTheApp() {
        val main = startMainScreen()
        shadowOf(main).clickMenuItem(R.id.menu_item_settings)
        val settings = open(SettingsActivity::class.java, shadowOf(main).nextStartedActivity)
        settings.findViewById<View>(R.id.fragment_settings_select_language)!!.performClick()
        val languages = open(LanguageSettingsActivity::class.java, awaitStarted(settings))
        val list = languages.findViewById<RecyclerView>(R.id.language_list)!!
        // The list fills off the main thread; more than one row is needed to pick another
        // language.
        await { list.adapter!!.itemCount > 1 }
        // Laying the list out binds its rows; without it findViewHolderForAdapterPosition returns
        // null.
        list.layout(0, 0, 1080, 1920)
        // Of the first two rows it takes the first that is not selected, so the click changes the
        // language.
        val other = (0..1).map { list.findViewHolderForAdapterPosition(it)!!.itemView }.first { !it.isSelected }
        val before = app.appSettings.language

        other.performClick()

        // The expected outcome is a restart through LaunchActivity with a new stored language.
        assertEquals(LaunchActivity::class.java.name, awaitStarted(languages).component?.className)
        assertNotEquals(before, app.appSettings.language)
    }

    @Test
    fun ratingFromTheMenuLeadsToTheWrittenFeedback() {
        val main = startMainScreen()
        shadowOf(main).clickMenuItem(R.id.menu_item_give_feedback)
        ShadowLooper.idleMainLooper()
        val dialog = main.supportFragmentManager.findFragmentByTag("AppFeedbackDialog") as DialogFragment
        val view = dialog.requireView()
        // tap asserts each button is shown and sized; the idles let the dialog update between
        // steps.
        tap(view.findViewById(R.id.negative_icon)!!)
        tap(view.findViewById(R.id.submit_button)!!)
        ShadowLooper.idleMainLooper()
        tap(view.findViewById(R.id.give_feedback_button)!!)
        ShadowLooper.idleMainLooper()

        val feedback = open(FeedbackActivity::class.java, awaitStarted(main))
        val navController = (feedback.supportFragmentManager
            .findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment).navController
        // A negative rating is expected to land on the negative-or-neutral feedback page.
        assertEquals(R.id.feedbackNegativeNeutralFragment, navController.currentDestination?.id)
        val input = feedback.findViewById<EditText>(R.id.input_text)!!
        // Whitespace-only text must leave send disabled; real text enables it, and sending reaches
        // feedbackSentFragment.
        input.setText("   ")
        assertFalse(feedback.findViewById<View>(R.id.send_button)!!.isEnabled)
        input.setText("The weather is often wrong")
        feedback.findViewById<View>(R.id.send_button)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.feedbackSentFragment, navController.currentDestination?.id)
    }

    @Test
    fun acknowledgementsOpenFromTheMenu() {
        val main = startMainScreen()

        shadowOf(main).clickMenuItem(R.id.menu_item_acknowledgment)

        // The dialog is shown at once, but the main looper must be idled before its list has rows
        // to read.
        assertTrue(ShadowDialog.getLatestDialog() is AcknowledgementDialog)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ShadowLooper.idleMainLooper()
        val row = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyclerView)!!.getChildAt(0)!!
        assertEquals("Google", row.findViewById<TextView>(R.id.textOrg)!!.text.toString())
    }

    @Test
    fun shareAppOpensTheShareSheetWithTheLink() {
        val main = startMainScreen()
        // After the click, the loop advances the main looper's clock a second at a time, up to
        // seven seconds, and stops as soon as a start is pending.
        shadowOf(main).clickMenuItem(R.id.menu_item_share)
        // The online link is given up after 5 s; the offline link is shared then.
        repeat(7) { if (shadowOf(main).peekNextStartedActivity() == null) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }

        val share = awaitStarted(main)
        // The share intent may arrive wrapped in a chooser; its EXTRA_INTENT then holds the
        // ACTION_SEND intent.
        val send = if (share.action == Intent.ACTION_CHOOSER) share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!! else share
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("http"))
    }

    @Test
    fun locationIsRequestedOnlyWithThePermission() {
        // Each startMainScreen builds a new activity, so each ViewModelProvider here gives a fresh
        // view model: first without permission, then after coarse location is granted to the
        // application.
        val denied = ViewModelProvider(startMainScreen())[MainScreenLocationViewModel::class.java]
        assertTrue(denied.locationState.value is NoLocationPermission)

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        val granted = ViewModelProvider(startMainScreen())[MainScreenLocationViewModel::class.java]
        assertTrue(granted.locationState.value !is NoLocationPermission)
        assertTrue(granted.locationState.value != null)
    }

    @Test
    fun healthCheckShortcutOpensTheCamera() {
        startMainScreen()
        // Starting the main screen is expected to publish a dynamic shortcut with id "diagnosis".
        // Its first intent targets LaunchActivity, and its last, opened as MainActivity, must
        // start CameraActivity.
        val shortcut = ShortcutManagerCompat.getDynamicShortcuts(app).single { it.id == "diagnosis" }
        assertEquals(LaunchActivity::class.java.name, shortcut.intents.first().component?.className)

        val main = open(MainActivity::class.java, shortcut.intents.last())
        assertEquals(CameraActivity::class.java.name, awaitStarted(main).component?.className)
    }

    @Test
    fun declinedInAppUpdateIsNotCheckedAgainSoon() {
        val main = startMainScreen()
        val viewModel = ViewModelProvider(main)[MainViewModel::class.java]
        // A fresh start is expected to be due for an update check.
        assertTrue(viewModel.isTimeToCheckForAppUpdate())

        // The update flow's result, as Play reports a user who declined.
        MainActivity::class.java.getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, Intent::class.java)
            .apply { isAccessible = true }.invoke(main, 2, Activity.RESULT_CANCELED, null)
        // onActivityResult is reached by reflection because it is not public; a cancelled result
        // must postpone the next check.
        assertFalse(viewModel.isTimeToCheckForAppUpdate())
    }

    /** The launcher start, as the host starts the app after the boarding. */
    private fun startMainScreen(): MainActivity {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(app, LaunchActivity::class.java.name)
        // Created, started and resumed but never made visible; LaunchActivity is only expected to
        // route on.
        val launch: Activity = Robolectric.buildActivity(LaunchActivity::class.java, intent).create().start().resume().get()
        ShadowLooper.idleMainLooper()
        val next = shadowOf(launch).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        return open(MainActivity::class.java, next)
    }

    private fun <T : Activity> open(screen: Class<T>, intent: Intent): T {
        // Checks that the intent names the expected class, then setup() takes the activity through
        // create, start, postCreate, resume and visible.
        assertEquals(screen.name, intent.component?.className)
        return Robolectric.buildActivity(screen, intent).setup().get().also { ShadowLooper.idleMainLooper() }
    }

    /** The screens work off the main thread: waits up to 10 s. */
    private fun await(condition: () -> Boolean) {
        // At most 200 rounds of 50 ms, about 10 s; the looper is idled before each check so posted
        // results count.
        repeat(200) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    private fun awaitStarted(activity: Activity): Intent {
        await { shadowOf(activity).peekNextStartedActivity() != null }
        // peekNextStartedActivity only looks, while nextStartedActivity removes the intent, so the
        // next call sees a later start.
        return shadowOf(activity).nextStartedActivity
    }
}
