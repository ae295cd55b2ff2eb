/*
 * Turns user reactions on boarding notifications into analytics events. onReaction acts only on
 * identifiers that start with the boarding prefix. It reads the type key that buildExtras stored
 * in the notification's extras, maps it back through BoardingNotificationType.fromKey, and reports
 * a click or a dismissal.
 */
package com.lanrotro.plantix.topics.impl.receiver

import android.os.Bundle

import com.lanrotro.plantix.domain.notifications.BoardingNotificationType
import com.lanrotro.plantix.notification.NotificationReceiver
import com.lanrotro.plantix.notification.NotificationUserReaction
import com.lanrotro.plantix.tracking.AnalyticsService

import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(NotificationReceiver::class)
class BoardingNotificationReceiver : Hilt_BoardingNotificationReceiver() {

    @Inject
    lateinit var analyticsService: AnalyticsService

    override fun onReaction(reaction: NotificationUserReaction, identifier: String, extras: Bundle?) {
        // Identifiers without this prefix skip the block, so the method returns without doing
        // anything.
        if (identifier.startsWith("boarding_notification_info_")) {
            if (extras == null) throw IllegalArgumentException("Missing extras bundle.", )
            val notificationTypeKey = extras.getString("boarding_notification_type")
                ?: throw IllegalArgumentException("Missing notification type.")
            // The stored string is turned into the enum and its key is read back, so the event
            // carries the enum's own key.
            val notificationType = BoardingNotificationType.fromKey(notificationTypeKey)
            when (reaction) {
                NotificationUserReaction.CLICK -> analyticsService.onBoardingTopicOpenNotification(notificationType.key)
                NotificationUserReaction.DISMISS -> analyticsService.onBoardingTopicDismissNotification(notificationType.key)
                else -> throw IllegalArgumentException("Unsupported reaction in boarding notification: $reaction")
            }
        }

    }

    companion object {

        fun buildExtras(type: BoardingNotificationType): Bundle {
            return Bundle().apply {
                putString("boarding_notification_type", type.key)
            }
        }
    }

}
