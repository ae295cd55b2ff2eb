/*
 * Checks the program's Room database in two ways: the shared instance from DatabaseProvider for
 * notification rows, and a fresh in-memory AppDatabase for post copies and user profiles. The
 * first test runs on the IO dispatcher and clears its table first, because that instance outlives
 * single tests. The second builds its own database, allows main-thread queries and closes it at
 * the end.
 */
package com.lanrotro.plantix.data.database

import androidx.test.core.app.ApplicationProvider
import androidx.room.Room
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.data.database.room.AppDatabase
import com.lanrotro.plantix.data.database.room.DatabaseProvider
import com.lanrotro.plantix.data.database.room.entities.BlockedUserEntity
import com.lanrotro.plantix.data.database.room.entities.PostCopyEntity
import com.lanrotro.plantix.data.database.room.entities.PostCopyTextLinkEntity
import com.lanrotro.plantix.data.database.room.entities.UserProfileEntity
import com.lanrotro.plantix.data.database.room.entities.FcmNotificationEntity
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * The database the program builds (version 70) stores notification rows and changes their state
 * the way the notification repository does.
 */
@RunWith(AppTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class AppDatabaseTest {

    @Test
    fun notificationsAreStoredMarkedSeenAndRemovedPerUser() = runBlocking(Dispatchers.IO) {
        // The program's database refuses queries on the main thread; the repository runs them on its disk executor.
        val database = DatabaseProvider.getInstance(ApplicationProvider.getApplicationContext(), CaughtExceptionHandlerImpl())
        val dao = database.fcmNotificationDao()
        // The database lives as long as the test JVM: notifications that other tests received go first.
        database.openHelper.writableDatabase.execSQL("DELETE FROM fcm_notification")

        // The two rows share an event and sub-event but differ in user, post and timestamp, 5
        // against 9.
        dao.insert(FcmNotificationEntity(eventId = 1, subEventId = 3, fromUserIdOrNull = "u1", postIdOrNull = "p1", timestamp = 5))
        dao.insert(FcmNotificationEntity(eventId = 1, subEventId = 3, fromUserIdOrNull = "u2", postIdOrNull = "p2", timestamp = 9))
        // Sorting by descending timestamp puts the row at 9, post p2, before the one at 5.
        assertEquals(listOf("p2", "p1"), dao.getAllDescendingSync().map { it.postKey })

        // Both new rows are expected to move to state 1; then p1's row moves to 2, which leaves
        // only u2's row in state 1.
        dao.markAllAsWhereStateIs(1, 0)
        dao.markAllForPostAs("p1", 2)
        assertEquals(listOf("u2"), dao.getAllSyncMarkedWith(1).map { it.userId })

        dao.removeAllForUser("u2")
        // Removing by user deletes u2's row and leaves u1's.
        assertEquals(listOf("u1"), dao.getAllDescendingSync().map { it.userId })
    }

    @Test
    fun postCopiesAndProfilesAreStoredAsTheCommunityWorkersReadThem() {
        val database = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase::class.java)
            .allowMainThreadQueries().build()
        val copies = database.postCopyDao()
        // The post goes in with one text link, whose post key p1 ties it to the post, and with an
        // empty third list.
        copies.insert(
            PostCopyEntity("p1", "u1", "Title", "Text", listOf("tomato"), null, true, "IN"),
            listOf(PostCopyTextLinkEntity("l1", "p1", "leaf", "7", 1, 0, 4)),
            emptyList()
        )
        assertEquals(listOf("tomato"), copies.getPost(postKey = "p1")!!.tags)
        assertEquals(listOf("leaf"), copies.getPostTextLinks("p1").map { it.text })
        // Deleting the post is expected to remove its text links as well.
        copies.delete(postKey = "p1")
        assertNull(copies.getPost("p1"))
        assertTrue(copies.getPostTextLinks("p1").isEmpty())

        val profiles = database.userProfileDao()
        profiles.upsert(UserProfileEntity("u1", "Ann", "", null, null, "IN", "hi", "user", "1", false, 1, 2.0, 3, 4,
            listOf("en"), mapOf("tomato" to 2), listOf("tomato"), "", 0.0, 0.0, 5))
        // The block is kept in its own table, and the profile read is expected to report it as
        // isBlocked.
        database.communityBlockDao().setUserBlockedSync(BlockedUserEntity("u1"))
        val profile = profiles.getProfileDataSync(uid = "u1")!!
        assertEquals(listOf("en"), profile.additionalLanguages)
        // The tag map round-trips inside the profile entity, while the extra languages are on the
        // read result itself.
        assertEquals(mapOf("tomato" to 2), profile.userProfileEntity.mostRelatedTags)
        assertTrue(profile.isBlocked)
        database.close()
    }
}
