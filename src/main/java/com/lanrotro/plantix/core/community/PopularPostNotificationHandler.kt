package com.lanrotro.plantix.core.community

/**
 * Notifies the user of one popular community post that was not shown before.
 */
interface PopularPostNotificationHandler {
    suspend fun showPopularPostNotification()
}
