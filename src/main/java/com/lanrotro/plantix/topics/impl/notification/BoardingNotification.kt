/*
 * Posts one boarding notification for a type. Its tap opens the home screen for that type and its
 * dismissal goes to BoardingNotificationReceiver, both with the same type extras. Every type posts
 * under one id with no tag, so a new one replaces whichever is shown.
 */
package com.lanrotro.plantix.topics.impl.notification

import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.lanrotro.plantix.domain.notifications.BoardingNotificationType
import com.lanrotro.plantix.navigation.TopicsNavigation
import com.lanrotro.plantix.notification.NotificationIntent
import com.lanrotro.plantix.notification.NotificationUserReaction
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.topics.impl.receiver.BoardingNotificationReceiver

/**
 * A boarding notification pointing a new user at one feature; a tap opens the home screen at
 * that feature. Only one is shown at a time.
 */
class BoardingNotification(
    private val title: String,
    private val text: String,
    private val type: BoardingNotificationType,
    private val topicsNavigation: TopicsNavigation,
) {
    fun send(context: Context) {
        // The identifier varies with the type key, while the posted notification id does not.
        val notificationIntent = NotificationIntent(
            context,
            BoardingNotificationReceiver::class.java,
            "boarding_notification_info_${type.key}"
        )
        // The same extras go into both the click and the dismiss intents, so both reactions carry
        // the type.
        val extras = BoardingNotificationReceiver.buildExtras(type)
        val navIntent = topicsNavigation.getNavIntentToHomeForBoarding(context, type)
        // The collapsed text is repeated as big text so the full message shows when the
        // notification is expanded.
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.notification_icon)
            .setContentTitle(title)
            .setContentText(text)
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(
                notificationIntent.getStartActivityPendingIntent(NotificationUserReaction.CLICK, navIntent, extras)
            )
            .setDeleteIntent(notificationIntent.getPendingIntent(NotificationUserReaction.DISMISS, extras))
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, builder.build())
    }

    companion object {
        private const val CHANNEL_ID = "general_other"
        private const val NOTIFICATION_ID = 1000104
    }
}
