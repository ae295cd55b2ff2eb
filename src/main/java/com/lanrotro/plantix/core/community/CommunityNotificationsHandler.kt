package com.lanrotro.plantix.core.community

/**
 * Shows the community notifications that were received by push and not seen yet.
 */
interface CommunityNotificationsHandler {
    suspend fun showUnseenNotifications()
}
