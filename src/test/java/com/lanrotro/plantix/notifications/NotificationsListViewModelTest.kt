/*
 * Tests NotificationsListViewModel.mapToModels, which turns notification holders into list models.
 * Comments by one followed user fold into a single group that sorts and reads as its newest
 * member, and items of a group whose key is in the open set follow it newest first. The view model
 * runs on proxy repositories that do nothing, since these two methods are the only ones called.
 */
package com.lanrotro.plantix.notifications

import androidx.lifecycle.MutableLiveData
import com.lanrotro.plantix.domain.community.UserProfileRepository
import com.lanrotro.plantix.domain.notifications.FcmEvent
import com.lanrotro.plantix.domain.notifications.FcmNotificationRepository
import com.lanrotro.plantix.domain.notifications.FollowerCommented
import com.lanrotro.plantix.domain.notifications.NotificationHolder
import com.lanrotro.plantix.domain.notifications.PostUpVote
import com.lanrotro.plantix.notifications.models.NotificationItem
import com.lanrotro.plantix.notifications.models.NotificationItemGroup
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Notification list: comments of one followed user collapse into a group that opens below itself, newest first. */
class NotificationsListViewModelTest {

    /**
     * A fixed NotificationHolder. eventId and subEventId come from the FcmEvent, and postKey is
     * built from id, so id 3 gives "p3".
     */
    private data class Holder(
        override val id: Int,
        override val createdAt: Long,
        override val fcmEvent: FcmEvent,
        override val userId: String?,
        override val state: Int = 0,
    ) : NotificationHolder {
        override val eventId get() = fcmEvent.eventId
        override val subEventId get() = fcmEvent.subEventId
        override val userName: String? = "Asha"
        override val postKey: String? = "p$id"
        override val commentKey: String? = null
        override val title: String? = null
        override val text: String? = null
    }

    /**
     * A JDK dynamic proxy, so T must be an interface. Methods whose return type is exactly
     * LiveData get a new empty MutableLiveData; all other methods return null.
     */
    private inline fun <reified T> fake(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
        if (method.returnType == androidx.lifecycle.LiveData::class.java) MutableLiveData<Any>() else null
    } as T

    private val viewModel = NotificationsListViewModel(fake<FcmNotificationRepository>(), fake<UserProfileRepository>())

    /**
     * User u1 commented at 100 and at 300, the second with state 2, and user u2 upvoted at 200.
     */
    private val holders = listOf(
        Holder(1, 100, FollowerCommented, "u1"),
        Holder(2, 300, FollowerCommented, "u1", state = 2),
        Holder(3, 200, PostUpVote, "u2"),
    )

    @Test
    fun commentsOfOneUserAreGrouped() {
        // The second argument holds the keys of open groups, here none; the third maps userId to
        // an image URL.
        val models = viewModel.mapToModels(holders, emptySet(), mapOf("u1" to "img"))
        // Two models: one group for u1's two comments, then the upvote.
        assertEquals(2, models.size)
        val group = models[0] as NotificationItemGroup
        // The group takes the newest createdAt, 300, so it sorts ahead of the upvote at 200.
        assertEquals(300L, group.createdAt)
        assertEquals("img", group.userImageUrl)
        // The assertion expects isRead to be false for the group whose members have states 0 and
        // 2.
        assertFalse(group.isRead)
        assertEquals(3, (models[1] as NotificationItem).id)
    }

    @Test
    fun openGroupListsItsItemsBelowIt() {
        // The key is read from holder 1 and opens the group that holds holders 1 and 2.
        val key = viewModel.getGroupKey(holders[0])
        val models = viewModel.mapToModels(holders, setOf(key), emptyMap())
        // Index 0 is the group. Its items follow at 1 and 2, newest first: id 2 at 300, then id 1
        // at 100.
        assertEquals(listOf(2, 1), models.subList(1, 3).map { (it as NotificationItem).id })
        assertTrue(models.subList(1, 3).all { (it as NotificationItem).isGrouped })
    }
}
