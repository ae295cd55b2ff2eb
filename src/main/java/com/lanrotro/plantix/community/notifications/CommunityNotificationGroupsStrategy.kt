/*
 * Posts every unseen community notification as its own system notification under one shared group
 * key. Each one gets a click and a dismiss pending intent, both built by a NotificationIntent
 * aimed at CommunityNotificationReceiver, and each send is reported to analytics. When more than
 * one was posted, showSummary adds a group summary that shows the count and opens the
 * notifications screen. The summary is posted after the single notifications, and only for lists
 * of two or more. Context, resources, navigation and analytics come from the base strategy.
 */
package com.lanrotro.plantix.community.notifications

import android.content.Context
import android.content.res.Resources
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.lanrotro.plantix.core.community.CommunityNotificationNavigation
import com.lanrotro.plantix.notification.NotificationIntent
import com.lanrotro.plantix.notification.NotificationUserReaction
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.tracking.AnalyticsService

/**
 * Shows each notification on its own, in one bundled group with a summary once there is more than
 * one.
 */
class CommunityNotificationGroupsStrategy(
    analyticsService: AnalyticsService,
    context: Context,
    resources: Resources,
    navigation: CommunityNotificationNavigation,
) : CommunityNotificationStrategy(analyticsService, context, resources, navigation) {

    @Suppress("MissingPermission")
    override fun displayUnseenNotifications(
        unseenNotifications: List<CommunityNotification>,
        sourceChannels: Collection<ChannelInfo>,
    ) {
        val manager = NotificationManagerCompat.from(context)
        for (notification in unseenNotifications) {
            val eventName = getNotificationEventName(notification.event)
            val notificationIntent = NotificationIntent(
                context,
                CommunityNotificationReceiver::class.java,
                CommunityNotificationReceiver.IDENTIFIER_SINGLE
            )
            val extras = CommunityNotificationReceiver.createExtrasForSingleNotifcation(eventName, notification.id)
            // A loaded big picture wins. Without one, the full text is shown in expanded form, so
            // a notification whose picture failed to load still shows its whole text.
            val style = notification.bigPictureBitmap?.let { bitmap ->
                NotificationCompat.BigPictureStyle().bigPicture(bitmap)
            } ?: NotificationCompat.BigTextStyle().bigText(notification.text)
            // Each notification goes to its own stored channel. The shared GROUP_KEY lets the
            // system bundle them under the summary that showSummary posts.
            val builder = NotificationCompat.Builder(context, notification.channelName)
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle(notification.title)
                .setContentText(notification.text)
                .setLargeIcon(notification.largeIconBitmap)
                .setStyle(style)
                .setGroup(GROUP_KEY)
                .setAutoCancel(true)
                .setContentIntent(
                    notificationIntent.getStartActivityPendingIntent(
                        NotificationUserReaction.CLICK,
                        notification.navIntent,
                        extras,
                        notification.id
                    )
                )
                .setDeleteIntent(notificationIntent.getPendingIntent(NotificationUserReaction.DISMISS, extras))
            // The notification's own id is the notify id, so a later notification with the same id
            // replaces this one rather than adding a row.
            manager.notify(notification.id, builder.build())
            analyticsService.onCommunitySendNotification(eventName)
        }
        // A single notification gets no summary. For example, 3 unseen notifications give 3 single
        // posts and then one summary that counts 3.
        if (unseenNotifications.size > 1) {
            showSummary(manager, unseenNotifications, sourceChannels)
        }
    }

    @Suppress("MissingPermission")
    private fun showSummary(
        manager: NotificationManagerCompat,
        unseenNotifications: List<CommunityNotification>,
        sourceChannels: Collection<ChannelInfo>,
    ) {
        val count = unseenNotifications.size
        val notificationIntent = NotificationIntent(
            context,
            CommunityNotificationReceiver::class.java,
            CommunityNotificationReceiver.IDENTIFIER_GROUP
        )
        // The group extras are built from the count alone, so they do not say which notifications
        // the summary stands for.
        val extras = CommunityNotificationReceiver.createExtrasForGroupNotification(count)
        val title = resources.getString(R.string.fcm_notification_new_title)
        // The text takes the count as a string argument. In the next line, an empty sourceChannels
        // falls back to the first notification's channel; index 0 exists because showSummary runs
        // only with two or more notifications.
        val text = resources.getString(R.string.fcm_notification_new_content, count.toString())
        // The summary goes to the channel that holds most of the notifications.
        val channel = sourceChannels.maxByOrNull { it.count }?.channelId ?: unseenNotifications[0].channelName
        // setGroupSummary and setNumber make this the head of the group and carry the count.
        // Unlike the single notifications, its click intent passes no request code.
        val builder = NotificationCompat.Builder(context, channel)
            .setSmallIcon(R.drawable.notification_icon)
            .setContentTitle(title)
            .setContentText(text)
            .setGroup(GROUP_KEY)
            .setGroupSummary(true)
            .setNumber(count)
            .setAutoCancel(true)
            .setContentIntent(
                notificationIntent.getStartActivityPendingIntent(
                    NotificationUserReaction.CLICK,
                    navigation.getNavIntentToNotifications(context),
                    extras
                )
            )
            .setDeleteIntent(notificationIntent.getPendingIntent(NotificationUserReaction.DISMISS, extras))
        // SUMMARY_ID is fixed, so each new summary replaces the previous one. A notification id
        // equal to it would overwrite the summary, or be overwritten by it.
        manager.notify(SUMMARY_ID, builder.build())
        analyticsService.onCommunityGroupSendNotification(count)
    }

    companion object {
        /**
         * The single notifications and the summary share this key; changing it on one side alone
         * would split them into separate groups.
         */
        private const val GROUP_KEY = "community_notifications"
        private const val SUMMARY_ID = 198
    }
}
