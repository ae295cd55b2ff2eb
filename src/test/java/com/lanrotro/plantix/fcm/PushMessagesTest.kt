/*
 * Robolectric tests that pass push messages to FirebaseMessageService's onMessageReceived and
 * check the notifications, work and intents that follow. receive builds the message bundle with
 * data keys as plain strings and adds a notification part only when a body is given. It first
 * checks that the manifest declares this service for MESSAGING_EVENT. workOf polls WorkManager by
 * worker class tag until that work has finished. Other tests check that a tapped notification
 * reports a CLICK reaction to its receiver, and that links of DeeplinkFactory's patterns resolve
 * to their screens.
 */
package com.lanrotro.plantix.fcm

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.RemoteMessage
import com.lanrotro.plantix.App
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.BuildInformationImpl
import com.lanrotro.plantix.base.DeeplinkIntentFactory
import com.lanrotro.plantix.base.activities.LaunchActivity
import com.lanrotro.plantix.base.activities.MainStack
import com.lanrotro.plantix.base.navigation.MainScreen
import com.lanrotro.plantix.community.PostDetailsActivity
import com.lanrotro.plantix.deeplink.DeeplinkFactory
import com.lanrotro.plantix.deeplink.OpenCommunityPost
import com.lanrotro.plantix.deeplink.OpenPathogenDetails
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.notification.NotificationIntent
import com.lanrotro.plantix.partner_dukaan.product_request.worker.DukaanProductRequestResponseWorker
import com.lanrotro.plantix.notification.NotificationReactionObserver
import com.lanrotro.plantix.notification.NotificationUserReaction
import com.lanrotro.plantix.pathogen.PathogenDetailsActivity
import com.lanrotro.plantix.remote_notification.impl.worker.PathogenAlertRemoteNotificationWorker
import com.lanrotro.plantix.topics.impl.receiver.CropNotificationReceiver
import com.lanrotro.plantix.topics.impl.worker.CropTopicWorker
import com.lanrotro.plantix.useTestWorkManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import standin.server.StandInServer

/**
 * Push messages handed to FirebaseMessageService as the FCM host hands them, their
 * notifications and what a tap opens; deep links of DeeplinkFactory's patterns.
 */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class PushMessagesTest {

    private val app: App = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        // Notifications need this runtime permission on SDK 35.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        app.useTestWorkManager()
    }

    private fun receive(data: Map<String, String>, from: String? = null, title: String? = null, body: String? = null) {
        val bundle = Bundle().apply {
            // from is set only when given. Topic messages set it to a topic path.
            from?.let { putString("from", it) }
            data.forEach { (key, value) -> putString(key, value) }
            if (body != null) {
                // When gcm.n.e is "1", RemoteMessage exposes a notification part built from the
                // gcm.n.title and gcm.n.body keys.
                putString("gcm.n.e", "1")
                putString("gcm.n.title", title)
                putString("gcm.n.body", body)
            }
        }
        // The service the manifest declares for the FCM host's MESSAGING_EVENT.
        val declared = app.packageManager.queryIntentServices(
            android.content.Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0
        ).single().serviceInfo.name
        // Fails if another service is declared; single() above fails if there are none or several.
        assertEquals(FirebaseMessageService::class.java.name, declared)
        // setupService creates the service before the message is delivered.
        Robolectric.setupService(FirebaseMessageService::class.java).onMessageReceived(RemoteMessage(bundle))
    }

    /**
     * The work of one worker class once it has finished (coroutine workers run on their own
     * threads).
     */
    private fun workOf(workerClass: Class<*>): List<WorkInfo> {
        // Up to 100 rounds 50 ms apart, about 5 s in all. Each round first runs pending
        // main-thread work, which may be what enqueues the work.
        repeat(100) {
            ShadowLooper.idleMainLooper()
            val work = WorkManager.getInstance(app).getWorkInfosByTag(workerClass.name).get()
            // all() is true for an empty list, so when no work carries the tag the empty list is
            // returned on the first round. badPathogenAlertIsDroppedWithoutWork relies on this.
            if (work.all { it.state.isFinished }) return work
            Thread.sleep(50)
        }
        error("work of ${workerClass.simpleName} did not finish")
    }

    @Test
    fun consoleMessageShowsItsNotificationAndATapOpensTheApp() {
        val link = "https://cropapp.example/en/share/welcome?action=weather"
        receive(mapOf("console_deeplink" to link), title = "Rain tomorrow", body = "Cover the seedlings")

        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Rain tomorrow", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Cover the seedlings", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // The intent inside the notification's content PendingIntent opens LaunchActivity and
        // carries console_deeplink unchanged.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(LaunchActivity::class.java.name, tap.component?.className)
        assertEquals(link, tap.getStringExtra("console_deeplink"))
    }

    @Test
    fun topicAndPathogenAlertMessagesGoToTheirWorkers() {
        // The sender is the cotton crop's topic path.
        receive(mapOf("IN" to "cotton_ss_a_choosingweather"), from = "/topics/${Crop.COTTON.key}")
        assertEquals(WorkInfo.State.SUCCEEDED, workOf(CropTopicWorker::class.java).single().state)

        receive(
            mapOf(
                "notification_type" to "pathogen_alert",
                "pathogen_id" to "12",
                "host_id" to Crop.COTTON.key,
                "default_image" to "blight.jpg",
                "event_type" to "high_occurrence",
            )
        )
        assertEquals(WorkInfo.State.SUCCEEDED, workOf(PathogenAlertRemoteNotificationWorker::class.java).single().state)
    }

    @Test
    fun badPathogenAlertIsDroppedWithoutWork() {
        // A negative pathogen id with no host id. No pathogen alert work may be enqueued.
        receive(mapOf("notification_type" to "pathogen_alert", "pathogen_id" to "-3"))
        assertTrue(workOf(PathogenAlertRemoteNotificationWorker::class.java).isEmpty())
    }

    @Test
    fun productStockedMessageShowsTheRequestedProduct() {
        val server = StandInServer.start()
        try {
            server.store.table("products")["p1"] = mapOf(
                "id" to "p1", "name" to "Neem oil", "category" to "pesticides",
                "company" to mapOf("name" to "Agro Co"), "is_quality_checked" to true,
                "likes_count" to 0, "liked_by_me" to false, "peat_crop_ids" to emptyList<String>(),
            )
            // isSuccessful is read at once, so this passes only if sign-in has already completed
            // when the call returns.
            assertTrue(FirebaseAuth.getInstance().signInAnonymously().isSuccessful)

            // The message names only the product id. The product name in the title has to come
            // from the server's products table.
            receive(mapOf("event" to "product_request_recipient.product_stocked", "product_id" to "p1"))

            assertEquals(WorkInfo.State.SUCCEEDED, workOf(DukaanProductRequestResponseWorker::class.java).single().state)
            val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
            assertTrue(notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString().contains("Neem oil"))
        } finally {
            // The class has no tearDown, so the server is stopped here even when an assertion
            // fails.
            StandInServer.stop()
        }
    }

    @Test
    fun tappedNotificationReportsItsReactionWhenTheScreenOpens() {
        val extras = CropNotificationReceiver.buildExtras(Crop.COTTON.key, "cotton_event")
        val tap = NotificationIntent(app, CropNotificationReceiver::class.java, "crop_topic_COTTON")
            .getStartActivityPendingIntent(NotificationUserReaction.CLICK, android.content.Intent(app, LaunchActivity::class.java), extras)
        // The intent that LaunchActivity would receive when the notification is tapped.
        val opened = shadowOf(tap).savedIntent

        // Given the opened intent, the observer broadcasts the reaction to
        // CropNotificationReceiver. Afterwards the opened intent no longer holds the nested
        // reaction intent.
        NotificationReactionObserver(app).accept(opened)

        val reaction = shadowOf(app).broadcastIntents.single()
        assertEquals(CropNotificationReceiver::class.java.name, reaction.component?.className)
        assertEquals("CLICK", reaction.getStringExtra("notification_user_reaction"))
        assertNull(opened.getParcelableExtra<android.content.Intent>("EXTRAS_NOTIFICATION_REACTION_INTENT"))
    }

    @Test
    fun deepLinksOfDifferentPatternsOpenTheirScreens() = runBlocking {
        // Built but not set up; it serves only as the context for createIntent.
        val activity = Robolectric.buildActivity(LaunchActivity::class.java).get()
        val factory = DeeplinkIntentFactory { MainStack.IntentBuilder(app) }
        val buildInformation = BuildInformationImpl()

        val pathogen = DeeplinkFactory.getDeeplink("https://cropapp.example/en/library/plant-diseases/100321/early-blight")
        // The numeric segment becomes the pathogen id. The trailing name part is not carried in
        // OpenPathogenDetails.
        assertEquals(OpenPathogenDetails(100321), pathogen)
        assertEquals(
            PathogenDetailsActivity::class.java.name,
            factory.createIntent(activity, pathogen!!, buildInformation)?.component?.className
        )

        val post = DeeplinkFactory.getDeeplink("https://cropapp.example/community/en/post/-Nx7a2b")
        // The post id keeps its leading dash.
        assertEquals(OpenCommunityPost("-Nx7a2b"), post)
        val postIntent = factory.createIntent(activity, post!!, buildInformation)!!
        // A community post opens the COMMUNITY main screen with exactly one intent stacked on it,
        // PostDetailsActivity.
        assertEquals(MainScreen.COMMUNITY, MainStack.IntentResolver.getMainScreen(postIntent))
        assertEquals(
            PostDetailsActivity::class.java.name,
            MainStack.IntentResolver.getIntents(postIntent).single().component?.className
        )

        // This treatment link resolves to no deep link.
        assertNull(DeeplinkFactory.getDeeplink("https://cropapp.example/en/library/treatment/x"))
    }
}
