package com.lanrotro.plantix.domain.notifications

import androidx.lifecycle.LiveData

/**
 * The community notifications received by push, stored on the device, and the device's push token.
 */
interface FcmNotificationRepository {

    /**
     * Stores the push data as a notification on the calling thread; false when nothing was stored.
     */
    fun tryStoreNotificationSync(data: Map<String, String>): Boolean

    fun scheduleCommunityNotifications()

    fun getNotReadNotificationsCount(): LiveData<Int>

    fun getAllNotSeenNotificationsSync(): List<@JvmWildcard NotificationHolder>

    fun getAllNotificationsDescendingOrdered(): LiveData<List<NotificationHolder>>

    fun setNotificationState(notificationId: Int, state: Int)

    fun setAllNotificationAsReadForPost(postId: String)

    fun setAllNotificationAsRead()

    fun setAllNotificationsAsSeen()

    fun removeAllNotifications()

    fun updateFcmToken(isUserIdUpdate: Boolean)

    fun setFcmToken(token: String)

    fun deleteFcmToken()

    fun cleanUpOldNotifications()
}
