/*
 * Delivers a comment-on-post push through FirebaseMessageService, then opens NotificationActivity
 * and polls until the row for that post is laid out. It taps the row and checks that the intent it
 * starts is for PostDetailsActivity, with the post and comment keys taken from the push data.
 */
package com.lanrotro.plantix.notifications

import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.lanrotro.plantix.App
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.BuildInformationImpl
import com.lanrotro.plantix.community.PostDetailsActivity
import com.lanrotro.plantix.fcm.FirebaseMessageService
import com.lanrotro.plantix.notifications.models.NotificationItem
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** J: a community push is listed on the notifications screen; tapping its row opens the post it names. */
@RunWith(AppTestRunner::class)
class NotificationScreenTest {

    private val app: App = RuntimeEnvironment.getApplication() as App

    @Test
    fun answeredPostIsListedAndOpensThePost() {
        // The push names post "post42" and comment "c1"; the row is found by that postKey and the
        // extras are checked against these values.
        val data = mapOf(
            "eventId" to "1", "subEventId" to "2", "minFcmVersion" to "6",
            "flavors" to BuildInformationImpl().flavor.flavorName,
            "commenterId" to "user-9", "commenterName" to "Ravi",
            "postKey" to "post42", "postTitle" to "Yellow leaves", "commentId" to "c1",
        )
        val bundle = Bundle().apply { data.forEach { (key, value) -> putString(key, value) } }
        val service = Robolectric.setupService(FirebaseMessageService::class.java)
        // Handled on a separate thread; get() waits for onMessageReceived to return and rethrows
        // anything it threw.
        Executors.newSingleThreadExecutor().submit { service.onMessageReceived(RemoteMessage(bundle)) }.get()

        val screen = Robolectric.buildActivity(NotificationActivity::class.java, NotificationActivity.getStartIntent(app))
            .setup().get()
        val list = screen.binding.activityNotificationsList
        // Up to 200 polls, 50 ms apart. The push is stored in the background, so the row shows up
        // only after some rounds.
        repeat(200) {
            ShadowLooper.idleMainLooper()
            // The items may hold entries that are not NotificationItem; the safe cast skips them,
            // and indexOfFirst gives -1 while the row is absent.
            val position = screen.adapter.items!!.indexOfFirst { (it as? NotificationItem)?.postKey == "post42" }
            // A holder exists only once the RecyclerView has laid out that position, so it stays
            // null until then.
            val row = if (position >= 0) list.findViewHolderForAdapterPosition(position) else null
            if (row != null) {
                row.itemView.performClick()
                val next = shadowOf(screen).nextStartedActivity
                assertEquals(PostDetailsActivity::class.java.name, next.component?.className)
                // The extra holds the push's postKey with a leading dash, "post42" becoming
                // "-post42".
                assertEquals("-post42", next.getStringExtra(PostDetailsActivity.EXTRA_POST_KEY))
                assertEquals("c1", next.getStringExtra(PostDetailsActivity.EXTRA_COMMENT_KEY))
                return
            }
            Thread.sleep(50)
        }
        // No row appeared within the 200 polls.
        throw AssertionError("notification row not shown")
    }
}
