package com.lanrotro.plantix.data.database

import androidx.test.core.app.ApplicationProvider
import com.lanrotro.plantix.data.database.room.DatabaseProvider
import com.lanrotro.plantix.data.database.room.entities.FcmNotificationEntity
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The database the program builds (version 70) stores notification rows and changes their state
 * the way the notification repository does.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class AppDatabaseTest {

    @Test
    fun notificationsAreStoredMarkedSeenAndRemovedPerUser() {
        val database = DatabaseProvider.getInstance(ApplicationProvider.getApplicationContext(), CaughtExceptionHandlerImpl())
        val dao = database.fcmNotificationDao()

        dao.insert(FcmNotificationEntity(eventId = 1, subEventId = 3, fromUserIdOrNull = "u1", postIdOrNull = "p1", timestamp = 5))
        dao.insert(FcmNotificationEntity(eventId = 1, subEventId = 3, fromUserIdOrNull = "u2", postIdOrNull = "p2", timestamp = 9))
        assertEquals(listOf("p2", "p1"), dao.getAllDescendingSync().map { it.postKey })

        dao.markAllAsWhereStateIs(1, 0)
        dao.markAllForPostAs("p1", 2)
        assertEquals(listOf("u2"), dao.getAllSyncMarkedWith(1).map { it.userId })

        dao.removeAllForUser("u2")
        assertEquals(listOf("u1"), dao.getAllDescendingSync().map { it.userId })
    }
}
