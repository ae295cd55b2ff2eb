/*
 * Reports clicks and dismissals of crop topic notifications to analytics. buildExtras packs a crop
 * key and an event identifier into a Bundle when the notification is built. onReaction reads both
 * back under the same keys when the user reacts, so the key strings in the two methods must stay
 * in step.
 */
package com.lanrotro.plantix.topics.impl.receiver

import android.os.Bundle
import com.lanrotro.plantix.notification.NotificationReceiver

import com.lanrotro.plantix.notification.NotificationUserReaction
import com.lanrotro.plantix.tracking.AnalyticsService

import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(NotificationReceiver::class)
class CropNotificationReceiver : Hilt_CropNotificationReceiver() {

    @Inject
    lateinit var analyticsService: AnalyticsService

    override fun onReaction(
        reaction: NotificationUserReaction,
        identifier: String,
        extras: Bundle?
    ) {
        // Any identifier without the crop prefix is treated as sent to the wrong receiver and
        // throws instead of being skipped.
        if (identifier.startsWith("crop_topic_")) {
            if (extras == null) throw IllegalArgumentException("Missing extra bundle.")
            val cropKey = extras.getString("crop_key") ?: throw IllegalArgumentException("Missing crop key.")
            val eventIdentifier = extras.getString("event_identifier") ?: throw IllegalArgumentException("Missing event identifier")
            // Reactions other than click and dismiss, such as an action button, throw instead of
            // being ignored.
            when (reaction) {
                NotificationUserReaction.CLICK -> analyticsService.onCropTopicOpenNotification(cropKey, eventIdentifier)
                NotificationUserReaction.DISMISS -> analyticsService.onCropTopicDismissNotification(cropKey, eventIdentifier)
                else -> throw IllegalArgumentException("Unsupported reaction in crop notification: $reaction")
            }
        } else {
            throw IllegalArgumentException("Received notification reaction for wrong receiver: $identifier")
        }
    }

    companion object {

        internal fun buildExtras(cropKey: String, eventIdentifier: String): Bundle {
            return Bundle().apply {
                putString("crop_key", cropKey)
                putString("event_identifier", eventIdentifier)
            }
        }
    }
}
