/*
 * Builds a crop event notification on the crop calendar channel. Its title comes from
 * localizedResources, and the event title is the text and, when a bitmap is given, also the
 * picture summary. Tap and dismissal carry the crop key and event identifier, and the tap opens
 * the event details. The notification is tagged by crop key.
 */
package com.lanrotro.plantix.topics.impl.notification

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.lanrotro.plantix.navigation.TopicsNavigation
import com.lanrotro.plantix.notification.NotificationIntent
import com.lanrotro.plantix.notification.NotificationUserReaction
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.topics.impl.receiver.CropNotificationReceiver

/**
 * The notification of a crop advisory event pushed through a crop topic; a tap opens the event.
 * One notification per crop: a later event of the same crop replaces it.
 */
class CropNotification(
    private val localizedResources: Resources,
    private val topicContent: Content,
    private val topicsNavigation: TopicsNavigation,
) {
    data class Content(
        val eventIdentifier: String,
        val cropKey: String,
        val title: String,
        val bitmap: Bitmap?
    )

    fun send(context: Context) {
        /**
         * Serves as both the intent identifier and the notification tag, so every event of crop
         * key K shares crop_topic_K.
         */
        val identifier = "crop_topic_${topicContent.cropKey}"
        val notificationIntent = NotificationIntent(context, CropNotificationReceiver::class.java, identifier)
        val extras = CropNotificationReceiver.buildExtras(topicContent.cropKey, topicContent.eventIdentifier)
        val navIntent = topicsNavigation.getNavIntentToCropEventDetails(
            context,
            topicContent.cropKey,
            topicContent.eventIdentifier
        )
        /**
         * The title comes from localizedResources rather than from context, so it follows the
         * resources passed in.
         */
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.notification_icon)
            .setContentTitle(localizedResources.getString(R.string.settings_notification_crop_topics_title))
            .setContentText(topicContent.title)
            .setStyle(
                if (topicContent.bitmap != null) {
                    // With an image, the picture shows when the notification is expanded and the
                    // event title becomes its summary text.
                    NotificationCompat.BigPictureStyle().bigPicture(topicContent.bitmap).setSummaryText(topicContent.title)
                } else {
                    NotificationCompat.BigTextStyle().bigText(topicContent.title)
                }
            )
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_RECOMMENDATION)
            .setContentIntent(
                notificationIntent.getStartActivityPendingIntent(NotificationUserReaction.CLICK, navIntent, extras)
            )
            .setDeleteIntent(notificationIntent.getPendingIntent(NotificationUserReaction.DISMISS, extras))
        /**
         * Tag plus id name the slot. A new event of the same crop replaces the old one, while
         * other crops keep theirs because only the tag differs.
         */
        NotificationManagerCompat.from(context).notify(identifier, NOTIFICATION_ID, builder.build())
    }

    companion object {
        private const val CHANNEL_ID = "crop_calendar_event"
        private const val NOTIFICATION_ID = 1000103
    }
}
