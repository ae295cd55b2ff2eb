package com.lanrotro.plantix.community.notifications

import android.content.Context
import android.content.res.Resources
import com.lanrotro.plantix.core.community.CommunityNotificationNavigation
import com.lanrotro.plantix.domain.notifications.FcmEvent
import com.lanrotro.plantix.tracking.AnalyticsService

/**
 * A way of showing the unseen community notifications.
 */
abstract class CommunityNotificationStrategy(
    @JvmField protected val analyticsService: AnalyticsService,
    @JvmField protected val context: Context,
    @JvmField protected val resources: Resources,
    @JvmField protected val navigation: CommunityNotificationNavigation,
) {

    abstract fun displayUnseenNotifications(
        unseenNotifications: List<CommunityNotification>,
        sourceChannels: Collection<ChannelInfo>,
    )

    /**
     * The name tracked for the notification, e.g. "comm_notification_1_2".
     */
    fun getNotificationEventName(event: FcmEvent): String = event.channelId

    /**
     * A notification channel and the number of notifications shown in it.
     */
    class ChannelInfo(val channelId: String) {
        var count: Int = 0
    }
}
