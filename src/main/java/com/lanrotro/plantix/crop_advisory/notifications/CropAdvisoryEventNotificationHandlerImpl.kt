/*
 * Posts local notifications for advisory events that begin on the current day of each focus crop's
 * cycle. showNotification walks the focus crops and skips any without a sowing date. It works out
 * today's day number from the sowing date and the pre-seedling stage's length, then builds one
 * notification per event starting on that day. Every event notification joins one group whose
 * summary postGroupSummary posts, and both go out only while the app's notifications are enabled.
 */
package com.lanrotro.plantix.crop_advisory.notifications

import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.lanrotro.plantix.core.advisory.CropAdvisoryConfig
import com.lanrotro.plantix.core.advisory.CropAdvisoryEventNotificationHandler
import com.lanrotro.plantix.crop_ui.CropPresentation
import com.lanrotro.plantix.domain.crop_advisory.CropAdvisoryRepository
import com.lanrotro.plantix.domain.crop_advisory.CropStage
import com.lanrotro.plantix.domain.crop_advisory.calculateStartDayMilliseconds
import com.lanrotro.plantix.domain.crop_advisory.getDayFor
import com.lanrotro.plantix.domain.focus_crop.FocusCropRepository
import com.lanrotro.plantix.navigation.TopicsNavigation
import com.lanrotro.plantix.notification.NotificationIntent
import com.lanrotro.plantix.notification.NotificationUserReaction
import com.lanrotro.plantix.res.R
import kotlinx.coroutines.flow.first

/**
 * For every focus crop with a sowing date, posts one notification per advisory event that starts
 * today (tagged by crop key, with an id per event), under a group summary.
 * A click opens the event's details.
 */
class CropAdvisoryEventNotificationHandlerImpl(
    private val context: Context,
    private val focusCropRepository: FocusCropRepository,
    private val cropAdvisoryRepository: CropAdvisoryRepository,
    private val topicsNavigation: TopicsNavigation,
) : CropAdvisoryEventNotificationHandler {

    override suspend fun showNotification() {
        val notificationManager = NotificationManagerCompat.from(context)
        for (focusCrop in focusCropRepository.getFocusCrops()) {
            val crop = focusCrop.crop
            // first() suspends until the sowing-date flow emits once. A null value skips this
            // crop, so a crop without a sowing date gets no notifications.
            val sowingDate = cropAdvisoryRepository.getSowingDate(crop).first() ?: continue
            val stages = cropAdvisoryRepository.getStages(crop)
            // This length goes with the sowing date into calculateStartDayMilliseconds; a crop
            // whose stages hold no pre-seedling entry passes 0.
            val preSeedlingDays = stages.firstOrNull { it.name == CropStage.PRE_SEEDLING.key }?.durationInDays ?: 0
            val today = getDayFor(
                CropAdvisoryConfig.currentMilliseconds,
                calculateStartDayMilliseconds(sowingDate, preSeedlingDays)
            )
            for (event in cropAdvisoryRepository.getEventsStartingOn(crop, today)) {
                val notificationIntent = NotificationIntent(
                    context,
                    CropAdvisoryEventNotificationReceiver::class.java,
                    CropAdvisoryEventNotificationReceiver.IDENTIFIER_SINGLE
                )
                // The extras carry the event identifier to the receiver, and both the click and
                // the dismiss pending intents use them.
                val extras = CropAdvisoryEventNotificationReceiver.buildExtrasForSingleNotification(event.identifier)
                val openIntent = topicsNavigation.getNavIntentToCropEventDetails(context, crop.key, event.identifier)
                val notification = NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(R.drawable.notification_icon)
                    .setContentTitle(context.getString(R.string.cc_details_title, context.getString(CropPresentation[crop].nameRes)))
                    .setContentText(event.title)
                    .setAutoCancel(true)
                    .setGroup(GROUP_KEY)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setCategory(NotificationCompat.CATEGORY_EVENT)
                    .setContentIntent(notificationIntent.getStartActivityPendingIntent(NotificationUserReaction.CLICK, openIntent, extras))
                    .setDeleteIntent(notificationIntent.getPendingIntent(NotificationUserReaction.DISMISS, extras))
                    .build()
                // The summary is posted again before each event under the same tag and id, so each
                // post replaces the one before. A crop with no events today posts no summary.
                postGroupSummary(notificationManager)
                if (notificationManager.areNotificationsEnabled()) {
                    // The crop key as tag and 301 + event.id as id keep events apart. The same
                    // event id under two crops gives two notifications, while posting the same
                    // crop and event again replaces the earlier one.
                    notificationManager.notify(crop.key, NOTIFICATION_ID + event.id, notification)
                }
            }
        }
    }

    private fun postGroupSummary(notificationManager: NotificationManagerCompat) {
        val groupIntent = NotificationIntent(
            context,
            CropAdvisoryEventNotificationReceiver::class.java,
            CropAdvisoryEventNotificationReceiver.IDENTIFIER_GROUP
        )
        val summary = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.notification_icon)
            .setContentTitle(context.getString(R.string.guide_notification_group_title))
            .setContentText(context.getString(R.string.guide_notification_group_text))
            .setGroup(GROUP_KEY)
            .setGroupSummary(true)
            .setAutoCancel(true)
            .setDeleteIntent(groupIntent.getPendingIntent(NotificationUserReaction.DISMISS))
            .build()
        if (notificationManager.areNotificationsEnabled()) {
            notificationManager.notify(GROUP_KEY, GROUP_ID, summary)
        }
    }

    companion object {
        const val CHANNEL_ID = "crop_calendar_event"
        const val GROUP_KEY = "crop_guide_events"
        /**
         * The summary and the events use different tags, GROUP_KEY for the summary and crop keys
         * for the events, so id 300 and the ids from 301 up do not replace each other.
         */
        const val GROUP_ID = 300
        const val NOTIFICATION_ID = 301
    }
}
