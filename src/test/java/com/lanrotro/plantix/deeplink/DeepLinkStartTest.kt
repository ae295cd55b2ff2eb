/*
 * Deep-link tests that follow the real start chain. open sends a browsable VIEW intent, checks
 * that the manifest routes it to LaunchActivity, and passes it to start. start runs
 * LaunchActivity, builds the MainActivity it started, and polls for whatever MainActivity starts
 * next. It then keeps the looper running and checks that the main screen survived. The console
 * push test enters start with the intent saved in the notification's tap action. Unknown or
 * malformed links are expected to start nothing.
 */
package com.lanrotro.plantix.deeplink

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import com.lanrotro.plantix.App
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.base.activities.LaunchActivity
import com.lanrotro.plantix.base.activities.MainActivity
import com.lanrotro.plantix.base.activities.MainStack
import com.lanrotro.plantix.base.navigation.MainScreen
import com.lanrotro.plantix.fcm.console.ConsoleMessageHandler
import com.lanrotro.plantix.partner_dukaan.DukaanActivity
import com.lanrotro.plantix.pathogen.PathogenDetailsActivity
import com.lanrotro.plantix.weather.WeatherActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.server.StandInServer

/**
 * A link opened from outside reaches LaunchActivity through the manifest's filter; the main
 * screen it leads to opens the link's screen; so does the link of a tapped console push.
 */
@RunWith(AppTestRunner::class)
class DeepLinkStartTest {

    private val app: App = RuntimeEnvironment.getApplication() as App

    @Before
    fun setUp() {
        StandInServer.start()
        app.appSettings.isBoardingDone = true
    }

    @After
    fun tearDown() {
        StandInServer.stop()
    }

    /** Opens [link] as a browser does; returns what the main screen started, null for nothing in 3 s. */
    private fun open(link: String): Intent? {
        // The BROWSABLE category is added as a browser does, so only intent filters that accept it
        // can match.
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        // setPackage limits resolution to this app. single() fails if no activity, or more than
        // one, accepts the link.
        val target = app.packageManager.queryIntentActivities(view.setPackage(app.packageName), 0).single()
        assertEquals(LaunchActivity::class.java.name, target.activityInfo.name)
        return start(view.setClassName(app, target.activityInfo.name))
    }

    private fun start(launchIntent: Intent): Intent? {
        // LaunchActivity keeps its splash until it has started the next screen.
        val launch = Robolectric.buildActivity(LaunchActivity::class.java, launchIntent).create().start().resume().get()
        ShadowLooper.idleMainLooper()
        val main = shadowOf(launch).nextStartedActivity
        // LaunchActivity must hand every link to MainActivity first; the link's own screen comes
        // only from MainActivity.
        assertEquals(MainActivity::class.java.name, main.component?.className)
        val activity = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
        // Polls up to 60 times, 50 ms apart, about three seconds in all, and stops at the first
        // intent MainActivity starts. It returns null if none comes.
        val started = (0 until 60).firstNotNullOfOrNull {
            ShadowLooper.idleMainLooper()
            // null.also sleeps and still yields null, so firstNotNullOfOrNull carries on to the
            // next round.
            shadowOf(activity).nextStartedActivity ?: null.also { Thread.sleep(50) }
        }
        // The program runs on after the link; the tracking SDK handles it on its own thread meanwhile.
        repeat(80) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        assertFalse(activity.isDestroyed)
        return started
    }

    @Test
    fun pathogenLinkOpensThePathogenDetails() {
        val started = open("https://cropapp.example/en/library/plant-diseases/100321/early-blight")
        assertEquals(PathogenDetailsActivity::class.java.name, started?.component?.className)
    }

    @Test
    fun shopLinkOpensTheShopAboveTheShopTab() {
        val started = open("https://shop.cropapp.example/en/stores/42")!!
        // The shop link opens the main stack on the DUKAAN tab, with exactly one DukaanActivity
        // intent stacked above it.
        assertEquals(MainScreen.DUKAAN, MainStack.IntentResolver.getMainScreen(started))
        assertEquals(DukaanActivity::class.java.name, MainStack.IntentResolver.getIntents(started).single().component?.className)
    }

    @Test
    fun tapOnAConsolePushOpensItsLink() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The data map carries the link under "console_deeplink", and the notification's tap
        // action leads to it.
        ConsoleMessageHandler(app).onReceive(
            "Rain tomorrow", "Cover the seedlings",
            mapOf("console_deeplink" to "https://cropapp.example/en/share/welcome?action=weather")
        )
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()

        // savedIntent is the intent the tap would launch, so the push follows the same chain as a
        // link from a browser.
        val started = start(shadowOf(notification.contentIntent).savedIntent)
        assertEquals(WeatherActivity::class.java.name, started?.component?.className)
    }

    @Test
    fun linkWithAPercentSignOpensNothing() {
        // "50%" ends in a percent sign with no two hex digits after it, so the query is not valid
        // percent-encoding.
        assertNull(open("https://cropapp.example/en/share/welcome?action=weather&info_extra=50%"))
    }

    @Test
    fun linkTheAppDoesNotKnowOpensNothing() {
        // Expected to start nothing because the app has no screen for this path.
        assertNull(open("https://cropapp.example/select_your_retailer"))
    }
}
