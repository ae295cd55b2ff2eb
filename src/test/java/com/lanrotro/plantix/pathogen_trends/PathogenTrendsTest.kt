/*
 * Runs the pathogen-trend flows through the real activities under Robolectric, against a
 * StandInServer seeded in setUp with one tomato trend. The tests open the trends screen from the
 * home button, follow a trend to its pathogen details, and watch the home badge change when the
 * stored location changes. They also check that without a location or permission the trends screen
 * asks for one, and that a pathogen-alert push posts a notification only for a pathogen the server
 * knows. Results arrive asynchronously, so each step polls with waitFor, and list views are
 * measured and laid out again on each poll so that their rows get bound.
 */
package com.lanrotro.plantix.pathogen_trends

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import coil.result
import com.google.firebase.messaging.RemoteMessage
import com.lanrotro.plantix.App
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.base.activities.MainActivity
import com.lanrotro.plantix.diagnosis_camera.HealthCheckTest.Companion.waitFor
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.fcm.FirebaseMessageService
import com.lanrotro.plantix.library.LibraryTest
import com.lanrotro.plantix.pathogen.PathogenDetailsActivity
import com.lanrotro.plantix.pathogen_trends.model.PathogenTrendsLocationPermissionItem
import com.lanrotro.plantix.remote_notification.impl.worker.PathogenAlertRemoteNotificationWorker
import com.lanrotro.plantix.useTestWorkManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import standin.server.StandInServer

/** Home's trends button shows the trends the server holds near the user with their pictures, a trend opens its pathogen; an alert opens the trends. */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class PathogenTrendsTest {

    /**
     * The test application, cast to App so its settings and location storage can be set directly.
     */
    private val app = RuntimeEnvironment.getApplication() as App
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        // Started before each test and stopped in tearDown, so data seeded by one test does not
        // carry over.
        server = StandInServer.start()
        // The single trend is stored under this coordinate key. The tests that expect to see it
        // put the user at longitude 13.41.
        server.store.table("pathogen_trends")["52.52,13.40"] = listOf(
            mapOf("host_id" to Crop.TOMATO.key, "pathogen_id" to 100001, "name" to "Early Blight",
                "event_type" to "high_occurrence", "default_image" to "early_blight"),
        )
        // Marks onboarding as done so that MainActivity shows home rather than onboarding.
        app.appSettings.isBoardingDone = true
        // Only the notification permission is granted. The location permission is left out, which
        // the permission test relies on.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun tearDown() {
        StandInServer.stop()
    }

    @Test
    fun trendsNearTheUserOpenTheirPathogen() {
        // A stored location lets the trends load without asking for permission.
        app.locationStorage.storeLocation(Location("gps").apply { latitude = 52.52; longitude = 13.41 })
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs the pending main-thread work so home can post its items.
        ShadowLooper.idleMainLooper()
        val homeItems = main.findViewById<RecyclerView>(com.lanrotro.plantix.home.R.id.home_items)!!
        // RecyclerView binds no rows until it has a size, so it is measured unspecified and laid
        // out in a fixed 1080 by 10000 frame.
        homeItems.measure(0, 0)
        homeItems.layout(0, 0, 1080, 10000)
        homeItems.findViewById<View>(com.lanrotro.plantix.home.R.id.button_pathogen_trends)!!.performClick()
        // The click only records the intent under Robolectric. The trends activity is then built
        // from that same intent so that it receives the same extras.
        val trendsIntent = shadowOf(main).nextStartedActivity
        assertEquals(PathogenTrendsActivity::class.java.name, trendsIntent.component?.className)

        val trends = Robolectric.buildActivity(PathogenTrendsActivity::class.java, trendsIntent).setup().get()
        val content = trends.findViewById<RecyclerView>(R.id.content)!!
        var title: View? = null
        // The rows arrive after the load, so each poll lays the list out again before searching
        // for the pathogen's name.
        waitFor {
            content.measure(0, 0); content.layout(0, 0, 1080, 6000)
            title = findText(content, "Early Blight"); title != null
        }
        // Walks up from the name's TextView to the first ancestor with a click listener, which is
        // taken to be the whole trend row.
        val row = generateSequence(title) { it.parent as? View }.first { it.hasOnClickListeners() }
        // The row's picture is requested from the image CDN at thumbnail size.
        val image = row.findViewById<ImageView>(R.id.image)!!
        // Coil sets a result on the ImageView once the request completes, and its request data is
        // the URL it loaded.
        waitFor { image.result != null }
        assertEquals("https://content.imagecdn.example/w200/early_blight", image.result!!.request.data.toString())
        // Clicking the row should start the pathogen details screen.
        row.performClick()
        val details = shadowOf(trends).nextStartedActivity
        assertEquals(PathogenDetailsActivity::class.java.name, details.component?.className)
    }

    /** A move east or west alone is a new place too: the trends button's badge counts the trends near the new one. */
    @Test
    fun trendsBadgeFollowsAMoveAlongTheLatitude() {
        // There is no trend stored for this spot, so the badge starts out hidden.
        app.locationStorage.storeLocation(Location("gps").apply { latitude = 52.52; longitude = 10.0 })
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val homeItems = main.findViewById<RecyclerView>(com.lanrotro.plantix.home.R.id.home_items)!!
        val badge = { homeItems.findViewById<View>(com.lanrotro.plantix.home.R.id.button_pathogen_trends)?.findViewById<TextView>(com.lanrotro.plantix.home.R.id.badge) }
        waitFor { homeItems.measure(0, 0); homeItems.layout(0, 0, 1080, 10000); badge() != null }
        // The badge view exists but is not shown when there are no unseen trends.
        assertFalse(badge()!!.isShown)

        // Only the longitude changes, from 10.0 to 13.41.
        app.locationStorage.storeLocation(Location("gps").apply { latitude = 52.52; longitude = 13.41 })
        // Home refreshes on this local broadcast. Storing the location on its own does not notify
        // the screen.
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("LocationService.LOCATION_UPDATE"))
        // Layout is redone on each poll because the badge only becomes visible after home re-binds
        // its item.
        waitFor { homeItems.measure(0, 0); homeItems.layout(0, 0, 1080, 10000); badge()?.isShown == true }
        // One stored trend, unseen, gives 1.
        assertEquals("1", badge()!!.text.toString())
    }

    @Test
    fun withoutLocationAndPermissionTheTrendsAskForIt() {
        // No location has been stored and the location permission has not been granted.
        val trends = Robolectric.buildActivity(PathogenTrendsActivity::class.java, PathogenTrendsActivity.getStartIntent(app, "home")).setup().get()
        val viewModel = ViewModelProvider(trends)[PathogenTrendsViewModel::class.java]
        // The trends screen's own ViewModel is polled until its head items are filled.
        waitFor { viewModel.trendsUiState.value?.trendsHeadItems.orEmpty().isNotEmpty() }
        // The head holds only the NO_PERMISSION prompt, and no trend rows load.
        assertEquals(
            listOf(PathogenTrendsLocationPermissionItem(PathogenTrendsLocationPermissionItem.State.NO_PERMISSION)),
            viewModel.trendsUiState.value!!.trendsHeadItems,
        )
        assertTrue(viewModel.trendsUiState.value!!.pathogenTrendsRowItems.isEmpty())
    }

    @Test
    fun alertNamesThePathogenTheServerKnowsAndOpensTheTrends() {
        // Swaps in the test WorkManager so the worker that the push enqueues can run and be
        // awaited.
        app.useTestWorkManager()
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        // The server has no pathogen 424242, so no notification may be posted.
        alert(424242)
        assertTrue(manager.allNotifications.isEmpty())

        // Seeds the pathogen so the worker can look up its name.
        server.store.table("pathogens")["100001"] = LibraryTest.EARLY_BLIGHT
        alert(100001)
        // The notification is expected to be posted under the pathogen id itself.
        val notification = manager.getNotification(100001)
        assertTrue(notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString().contains("Early Blight"))
        // The pending intent's saved intent shows that tapping the notification opens the trends
        // screen.
        assertEquals(PathogenTrendsActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component?.className)
    }

    /** A pathogen alert push as the FCM host hands it to the app's messaging service. */
    private fun alert(pathogenId: Int) {
        // The same key-value data a pathogen alert carries as a push payload.
        val data = Bundle().apply {
            putString("notification_type", "pathogen_alert")
            putString("pathogen_id", pathogenId.toString())
            putString("host_id", Crop.TOMATO.key)
            putString("default_image", "early_blight")
            putString("event_type", "ascending_trend")
        }
        // Hands the message to the messaging service as the FCM host would, and the service
        // enqueues the alert work.
        Robolectric.setupService(FirebaseMessageService::class.java).onMessageReceived(RemoteMessage(data))
        // Waits until every work item tagged with the worker's class name has finished. If nothing
        // was enqueued, the check passes at once.
        waitFor { WorkManager.getInstance(app).getWorkInfosByTag(PathogenAlertRemoteNotificationWorker::class.java.name).get().all { it.state.isFinished } }
    }

    /**
     * Searches depth first in child order and returns the first TextView whose text equals the
     * given text, or null if there is none.
     */
    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }
}
