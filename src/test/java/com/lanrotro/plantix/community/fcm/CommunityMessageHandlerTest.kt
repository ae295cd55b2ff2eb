/*
 * Drives CommunityMessageHandler with an FcmNotificationRepository written in the test, which
 * records every stored payload and counts schedule calls, and with a BuildInformation fixed to the
 * PREVIEW flavor. message() builds a payload with eventId, subEventId, a comma-separated flavors
 * list and minFcmVersion; each case changes one field from the accepted defaults. The first test
 * checks that an accepted payload is stored unchanged and then scheduled once. The second checks
 * that rejected payloads reach neither call. The tests run on plain JUnit, with no Android runner.
 */
package com.lanrotro.plantix.community.fcm

import androidx.lifecycle.LiveData
import com.lanrotro.plantix.core.BuildInformation
import com.lanrotro.plantix.domain.notifications.FcmNotificationRepository
import com.lanrotro.plantix.domain.notifications.NotificationHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Community pushes: a payload for this flavor and FCM version is stored and scheduled; other
 * flavors, newer versions, commands and malformed payloads are not.
 */
class CommunityMessageHandlerTest {

    private val stored = mutableListOf<Map<String, String>>()
    private var scheduled = 0

    private val repository = object : FcmNotificationRepository {
        // Returns the result of adding to the list, which is true, so the handler sees a
        // successful store.
        override fun tryStoreNotificationSync(data: Map<String, String>) = stored.add(data)
        override fun scheduleCommunityNotifications() { scheduled++ }
        // The LiveData getters throw, so a call to either one fails the test.
        override fun getNotReadNotificationsCount(): LiveData<Int> = throw UnsupportedOperationException()
        override fun getAllNotSeenNotificationsSync(): List<NotificationHolder> = emptyList()
        override fun getAllNotificationsDescendingOrdered(): LiveData<List<NotificationHolder>> = throw UnsupportedOperationException()
        override fun setNotificationState(notificationId: Int, state: Int) = Unit
        override fun setAllNotificationAsReadForPost(postId: String) = Unit
        override fun setAllNotificationAsRead() = Unit
        override fun setAllNotificationsAsSeen() = Unit
        override fun removeAllNotifications() = Unit
        override fun updateFcmToken(isUserIdUpdate: Boolean) = Unit
        override fun setFcmToken(token: String) = Unit
        override fun deleteFcmToken() = Unit
        override fun cleanUpOldNotifications() = Unit
    }

    /**
     * PREVIEW is the flavor that the handler matches against the flavors field of each payload.
     */
    private val handler = CommunityMessageHandler(repository, object : BuildInformation {
        override val flavor = BuildInformation.Flavor.PREVIEW
        override val buildType = BuildInformation.BuildType.RELEASE
        override val isDebug = false
        override val versionCode = 1
        override val versionName = "1"
        override val osSdkVersion = 35
    })

    /**
     * The default flavors value has a space after the comma and includes preview, and version "6"
     * is accepted, as the first test shows.
     */
    private fun message(eventId: String, flavors: String = "alpha, preview", version: String = "6") =
        mapOf("eventId" to eventId, "subEventId" to "1", "flavors" to flavors, "minFcmVersion" to version)

    @Test
    fun notificationForThisFlavorIsStoredAndScheduled() {
        val data = message("1")
        // A payload carrying all four fields counts as a community message.
        assertTrue(handler.isCommunityMessage(data))
        handler.onReceive(data)
        // The payload is stored exactly as received, and scheduling happens once.
        assertEquals(listOf(data), stored)
        assertEquals(1, scheduled)
    }

    @Test
    fun otherFlavorNewerVersionCommandAndMalformedAreDropped() {
        // A flavor list without preview is dropped.
        handler.onReceive(message("1", flavors = "production"))
        // A minFcmVersion of "7" is dropped, while "6" passes.
        handler.onReceive(message("2", version = "7"))
        // An eventId of "0" is dropped as well.
        handler.onReceive(message("0"))
        // A non-numeric eventId is dropped.
        handler.onReceive(message("x"))
        // A flavor name that does not match is dropped.
        handler.onReceive(message("1", flavors = "unknown"))
        assertTrue(stored.isEmpty())
        assertEquals(0, scheduled)
        // A map with only eventId is not recognized as a community message.
        assertFalse(handler.isCommunityMessage(mapOf("eventId" to "1")))
    }
}
