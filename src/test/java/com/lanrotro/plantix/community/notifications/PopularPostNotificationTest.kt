/*
 * Runs the popular-post flow from start to end under Robolectric. Through CommunityApi against
 * StandInServer, it writes a post by another user with a profile and ten upvotes. It then launches
 * MainActivity so that the unique work "popular_post_worker" is enqueued, and uses WorkManager's
 * test driver to release that work and the "popular_post_send_worker" it enqueues. Finally it
 * checks the posted notification, the record of shown post keys, that a tap opens
 * PostDetailsActivity showing the title, and that the opt-out action cancels the weekly work.
 * Remote Config defaults are captured when the instance is built and restored in tearDown.
 */
package com.lanrotro.plantix.community.notifications

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.location.Location
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lanrotro.plantix.App
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.base.activities.MainActivity
import com.lanrotro.plantix.community.PostDetailsActivity
import com.lanrotro.plantix.data.firebase.CommunityApi
import com.lanrotro.plantix.useTestWorkManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import standin.server.StandInServer

/**
 * The weekly popular-post work that the main screen schedules notifies the hottest post of
 * another farmer, and a tap on the notification opens that post.
 */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class PopularPostNotificationTest {

    private val app = RuntimeEnvironment.getApplication() as App
    private val remoteConfig = FirebaseRemoteConfig.getInstance()
    /**
     * A snapshot of every current Remote Config value as a string, taken before the test changes
     * any default.
     */
    private val defaults = remoteConfig.all.mapValues { it.value.asString() as Any }

    @After
    fun tearDown() {
        // Restoring the snapshot keeps the enabled flag from carrying over into later tests.
        remoteConfig.setDefaults(defaults)
        StandInServer.stop()
    }

    /**
     * Polls up to 200 times with 50 ms pauses, about ten seconds, and idles the main looper before
     * each check so main-thread callbacks can run; it returns the first non-null value, or fails
     * with the given label.
     */
    private fun <T> await(what: String, value: () -> T?): T {
        repeat(200) {
            ShadowLooper.idleMainLooper()
            value()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out: $what")
    }

    /**
     * Collects the text of every TextView in depth-first order, so the title can be found anywhere
     * in the laid-out screen.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    @Test
    fun popularPostIsNotifiedAndATapOpensIt() {
        // The server has to be running before CommunityApi or Firebase calls are made.
        StandInServer.start()
        remoteConfig.setDefaults(defaults + ("popular_post_notifications_enabled" to true))
        // POST_NOTIFICATIONS is a runtime permission on SDK 35; without the grant, no notification
        // could be posted.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        app.useTestWorkManager()
        app.appSettings.isBoardingDone = true
        app.appSettings.isTermsAccepted = true
        // The signed-in user "me" differs from the post's author, so the post belongs to someone
        // else.
        app.appSettings.userIdSync = "me"
        app.setupNotificationChannels(forced = true)
        val api = CommunityApi()
        val postKey = api.createPostKey()
        // The post key in the title makes it unique, so the notification text and the shown screen
        // can be matched exactly.
        val title = "Rust on wheat $postKey"
        // Three kinds of writes are collected as tasks: the post, the author's profile, and ten
        // upvotes from distinct voters.
        val written = listOf(
            api.updateByJson(
                api.getCreatePostJson(
                    postKey, "test", "ravi", app.appSettings.language, title, "Spray or wait?",
                    emptyList(), emptyMap(), emptyList(), Location("test"), null
                )
            )
        ) + FirebaseDatabase.getInstance().reference.child("USER_PROFILE").child("ravi")
            .updateChildren(mapOf<String, Any>("name" to "Ravi", "language" to "en")) +
            (1..10).map { api.updateByJson(api.getPostVoteUpdateJson(postKey, "voter$it", 1)) }
        // takeIf turns false into null, so await keeps polling until every write has completed.
        await("post written") { written.all { it.isComplete }.takeIf { it } }

        Robolectric.buildActivity(MainActivity::class.java).setup()
        val workManager = WorkManager.getInstance(app)
        val driver = WorkManagerTestInitHelper.getTestDriver(app)!!
        // singleOrNull stays null until exactly one work entry exists, so the wait also covers the
        // enqueue.
        val weekly = await("weekly work") { workManager.getWorkInfosForUniqueWork("popular_post_worker").get().singleOrNull() }
        driver.setAllConstraintsMet(weekly.id)
        // The weekly work runs only when both its constraints and its initial delay have been
        // released.
        driver.setInitialDelayMet(weekly.id)
        // The weekly run enqueues the send work, which needs only its constraints released.
        val send = await("send work") { workManager.getWorkInfosForUniqueWork("popular_post_send_worker").get().singleOrNull() }
        driver.setAllConstraintsMet(send.id)
        // isFinished is true for success, failure and cancellation alike, so the assertions that
        // follow decide the outcome.
        await("send work done") { workManager.getWorkInfoById(send.id).get()?.state?.takeIf { it.isFinished } }

        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // The notification's body text is the post title.
        assertEquals(title, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // Recorded, so the next week's work does not notify it again.
        assertTrue(app.appSettings.lastShownPopularPostKeysJson.contains(postKey))

        // The PendingIntent's saved intent is the one a tap would start.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(PostDetailsActivity::class.java.name, tap.component?.className)
        val details = Robolectric.buildActivity(PostDetailsActivity::class.java, tap).setup().get()
        await("post shown") {
            details.window.decorView.apply {
                // Measuring and laying out at a fixed size makes list-based views create their
                // children, without which the title would not appear among the texts.
                measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                layout(0, 0, 1080, 1920)
            }.texts().contains(title).takeIf { it }
        }
        assertTrue(!details.isFinishing)

        // The notification's opt-out action stops the weekly work and removes the notification.
        notification.actions.single().actionIntent.send()
        await("opted out") { workManager.getWorkInfoById(weekly.id).get()?.state?.takeIf { it == WorkInfo.State.CANCELLED } }
        // The opt-out also removes the shown notification.
        assertTrue(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())
    }
}
