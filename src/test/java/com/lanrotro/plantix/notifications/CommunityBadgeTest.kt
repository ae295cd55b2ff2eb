/*
 * Drives a new-follower push through FirebaseMessageService on a background thread, then checks
 * that the community tab of the bottom navigation shows its badge. The main screen is first
 * reached through LaunchActivity, as a launcher start would reach it. The test then polls the main
 * looper until the badge appears or about ten seconds pass.
 */
package com.lanrotro.plantix.notifications

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import com.lanrotro.plantix.App
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.BuildInformationImpl
import com.lanrotro.plantix.R
import com.lanrotro.plantix.base.activities.LaunchActivity
import com.lanrotro.plantix.base.activities.MainActivity
import com.lanrotro.plantix.base.navigation.MainScreen
import com.lanrotro.plantix.fcm.FirebaseMessageService
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** An unread community push (a new follower) shows the community tab's badge of the main screen. */
@RunWith(AppTestRunner::class)
class CommunityBadgeTest {

    private val app: App = RuntimeEnvironment.getApplication() as App

    /**
     * Boarding is marked done before launch; startMainScreen asserts that LaunchActivity then
     * starts MainActivity.
     */
    @Test
    fun newFollowerPushShowsTheBadge() {
        app.appSettings.isBoardingDone = true
        val main = startMainScreen()
        val bottomNav = main.findViewById<BottomNavigationView>(R.id.bottom_navigation_bar)!!
        // getBadge gives null while no badge exists, which counts here as not visible.
        assertFalse(bottomNav.getBadge(MainScreen.COMMUNITY.id)?.isVisible ?: false)

        // Push data as string pairs. flavors carries this build's own flavor name, read from
        // BuildInformationImpl.
        val data = mapOf(
            "eventId" to "2", "subEventId" to "1", "minFcmVersion" to "6",
            "flavors" to BuildInformationImpl().flavor.flavorName,
            "followerId" to "user-7", "followerName" to "Asha",
        )
        // RemoteMessage reads its data from the bundle's string entries.
        val bundle = Bundle().apply { data.forEach { (key, value) -> putString(key, value) } }
        // Creates the service and runs its onCreate.
        val service = Robolectric.setupService(FirebaseMessageService::class.java)
        // The FCM host hands messages over on a thread of its own.
        Executors.newSingleThreadExecutor().submit { service.onMessageReceived(RemoteMessage(bundle)) }.get()

        // Up to 200 rounds of draining the main looper and sleeping 50 ms, about ten seconds in
        // all. The wait is needed because the push is handled off the main thread and its UI work
        // arrives later.
        repeat(200) {
            ShadowLooper.idleMainLooper()
            if (bottomNav.getBadge(MainScreen.COMMUNITY.id)?.isVisible == true) return
            Thread.sleep(50)
        }
        // Reached only if no round saw the badge.
        throw AssertionError("badge not shown")
    }

    private fun startMainScreen(): MainActivity {
        // A launcher intent aimed at LaunchActivity by class name.
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(app, LaunchActivity::class.java.name)
        val launch: Activity = Robolectric.buildActivity(LaunchActivity::class.java, intent).create().start().resume().get()
        // Runs the work LaunchActivity posted, so that its start of the next activity is recorded.
        ShadowLooper.idleMainLooper()
        // The intent LaunchActivity started; it must name MainActivity.
        val next = shadowOf(launch).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        // setup() takes the activity through create, start, resume and visible, and the looper is
        // drained again before the activity is returned.
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().get().also { ShadowLooper.idleMainLooper() }
    }
}
