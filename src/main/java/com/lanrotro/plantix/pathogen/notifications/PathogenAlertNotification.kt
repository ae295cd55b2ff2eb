/*
 * Posts a pathogen alert as two Android notifications on the "pathogen_alert" channel: a group
 * summary and a per-pathogen child. Both share the group key "ngroup_pathogen_alert", so the
 * system can bundle several alerts under one summary. sendNotification posts the summary first,
 * then downloads the preview image and posts the child. Both open the pathogen trends overview on
 * click and report click or dismiss to PathogenAlertNotificationReceiver, told apart by the
 * identifiers "pathogen_alert_group_notification" and "pathogen_alert_notification". Only the
 * child carries extras, built by PathogenAlertNotificationReceiver.buildExtras from the pathogen
 * id and crop.
 */
package com.lanrotro.plantix.pathogen.notifications

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.lanrotro.plantix.adaptive_image.AdaptiveSize
import com.lanrotro.plantix.adaptive_image.AdaptiveUrl
import com.lanrotro.plantix.core.pathogen.PathogenNotificationNavigation
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.image_download.ImageDownloader
import com.lanrotro.plantix.notification.NotificationIntent
import com.lanrotro.plantix.notification.NotificationUserReaction
import com.lanrotro.plantix.res.R

class PathogenAlertNotification(
    private val pathogenId: Int,
    private val crop: Crop,
    private val pathogenName: String,
    private val defaultImage: String,
    private val navigation: PathogenNotificationNavigation,
    private val resources: Resources,
    private val imageDownloader: ImageDownloader,
) {
    /**
     * The summary step never suspends, so any suspension happens only while the child's image is
     * fetched.
     */
    suspend fun sendNotification(context: Context) {
        sendGroupNotification(context)
        sendSingleNotification(context)
    }

    /**
     * The summary is always posted under id 999999, so each call replaces the previous summary
     * instead of adding another one.
     */
    private fun sendGroupNotification(context: Context) {
        val navIntent: Intent = navigation.getNavIntentToPathogenTrendsOverview(
            context,
            "pathogen_alert_group_notification"
        )
        val notificationIntent = NotificationIntent(
            context,
            PathogenAlertNotificationReceiver::class.java,
            "pathogen_alert_group_notification"
        )
        // The group summary uses a fixed id as request code and notification id.
        val openPendingIntent: PendingIntent = notificationIntent.getStartActivityPendingIntent(
            userReaction = NotificationUserReaction.CLICK,
            intent = navIntent,
            requestCode = 999999,
        )
        // This intent carries no extras, because the receiver tracks group reactions by their
        // identifier alone.
        val dismissPendingIntent = notificationIntent.getPendingIntent(
            userReaction = NotificationUserReaction.DISMISS,
        )
        val groupTitle = resources.getString(
            R.string.notification_pathogen_alert_summary_title
        )
        val groupMessage = resources.getString(R.string.notification_pathogen_alert_message)

        val builder = NotificationCompat.Builder(context, "pathogen_alert").apply {
            setSmallIcon(R.drawable.notification_icon)
            setContentTitle(groupTitle)
            setContentText(groupMessage)
            setOngoing(false)
            setAutoCancel(true)

            // This marks the notification as the summary for the group key on the next line, which
            // the child notifications also use.
            setGroupSummary(true)
            setGroup("ngroup_pathogen_alert")

            setPriority(NotificationCompat.PRIORITY_HIGH)
            setDefaults(NotificationCompat.DEFAULT_ALL)
            setCategory(NotificationCompat.CATEGORY_RECOMMENDATION)
            setContentIntent(openPendingIntent)
            setDeleteIntent(dismissPendingIntent)
        }
        NotificationManagerCompat.from(context).notify(999999, builder.build())
    }

    /**
     * The child is posted under pathogenId, so a new alert for the same pathogen replaces the old
     * one, while alerts for different pathogens stack in the group.
     */
    private suspend fun sendSingleNotification(context: Context) {
        val defaultImageUrl = AdaptiveUrl(defaultImage)
            .getUri(AdaptiveSize.SD)
        // This local Bitmap shadows the defaultImage URL property for the rest of the method. When
        // getUri returns null, no download is attempted and the bitmap stays null.
        val defaultImage: Bitmap? = defaultImageUrl?.let { imageDownloader.download(uri = it) }

        val navIntent: Intent = navigation.getNavIntentToPathogenTrendsOverview(
            context,
            "pathogen_alert_notification"
        )
        val notificationIntent = NotificationIntent(
            context,
            PathogenAlertNotificationReceiver::class.java,
            "pathogen_alert_notification"
        )
        // The extras go on both the click and the dismiss intent, because the receiver ignores
        // single-alert reactions that arrive without extras.
        val extras = PathogenAlertNotificationReceiver.buildExtras(
            pathogenId,
            crop,
        )
        // The request code is the pathogen id, the same value used below as the notification id.
        val openPendingIntent: PendingIntent = notificationIntent.getStartActivityPendingIntent(
            userReaction = NotificationUserReaction.CLICK,
            intent = navIntent,
            requestCode = pathogenId,
            extras = extras
        )
        val dismissPendingIntent: PendingIntent? = notificationIntent.getPendingIntent(
            userReaction = NotificationUserReaction.DISMISS,
            extras = extras
        )
        val title = resources.getString(
            R.string.notification_pathogen_alert_title,
            pathogenName
        )
        val message = resources.getString(R.string.notification_pathogen_alert_message)

        val builder = NotificationCompat.Builder(context, "pathogen_alert").apply {
            setSmallIcon(R.drawable.notification_icon)
            setContentTitle(title)
            setContentText(message)
            // The image shows as the large icon while the notification is collapsed.
            // bigLargeIcon(null) removes that icon in the expanded view, where the same image
            // appears as the big picture.
            setStyle(
                NotificationCompat.BigPictureStyle()
                    .bigPicture(defaultImage)
                    .bigLargeIcon(null as Bitmap?)
            )
            setLargeIcon(defaultImage)

            setOngoing(false)
            setAutoCancel(true)

            setGroup("ngroup_pathogen_alert")

            setPriority(NotificationCompat.PRIORITY_HIGH)
            setDefaults(NotificationCompat.DEFAULT_ALL)
            setCategory(NotificationCompat.CATEGORY_RECOMMENDATION)
            setContentIntent(openPendingIntent)
            setDeleteIntent(dismissPendingIntent)
        }
        NotificationManagerCompat.from(context).notify(pathogenId, builder.build())
    }

}
