/*
 * Creates the app's notification channels, checks whether a channel is enabled, and names
 * community channels from event ids.
 */
package com.lanrotro.plantix.core



interface NotificationChannels {

    fun setupChannels()

    fun isChannelEnabled(channelId: String): Boolean

    fun getCommunityChannelNameFromEventIds(
        commentNotificationId: Int,
        commentNotificationEventMode: Int,
    ): String
}
