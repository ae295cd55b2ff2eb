/*
 * Turns a user's reaction to a crop-guide event notification into analytics calls. onReaction
 * picks a handler from the notification identifier. Single-event notifications must carry an event
 * id, which buildExtrasForSingleNotification writes under the same key that the single handler
 * reads. Group notifications need no extras. Clicks and dismissals each map to one analytics call,
 * and ACTION reactions do nothing. An unknown identifier or a missing event id throws
 * IllegalArgumentException. analyticsService is injected through the Hilt-generated base class.
 */
package com.lanrotro.plantix.crop_advisory.notifications

import android.os.Bundle
import com.lanrotro.plantix.notification.NotificationReceiver
import com.lanrotro.plantix.notification.NotificationUserReaction
import com.lanrotro.plantix.tracking.AnalyticsService
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(NotificationReceiver::class)
class CropAdvisoryEventNotificationReceiver : Hilt_CropAdvisoryEventNotificationReceiver() {

    @Inject
    lateinit var analyticsService: AnalyticsService

    /**
     * Any identifier other than the two constants throws instead of being ignored, so a new
     * notification type sent to this receiver needs its own branch here.
     */
    override fun onReaction(reaction: NotificationUserReaction, identifier: String, bundle: Bundle?) {
        when (identifier) {
            IDENTIFIER_SINGLE -> onSingleReaction(reaction, bundle)
            IDENTIFIER_GROUP -> onGroupReaction(reaction)
            else -> {
                throw IllegalArgumentException("Received notification reaction for unknown identifier: $identifier")
            }
        }
    }

    fun onGroupReaction(reaction: NotificationUserReaction) {
        when (reaction) {
            NotificationUserReaction.CLICK -> {
                analyticsService.onGuideNotificationOpenGroup()
            }

            NotificationUserReaction.DISMISS -> {
                analyticsService.onGuideNotificationDismissGroup()
            }

            NotificationUserReaction.ACTION -> {
                // No action
            }
        }
    }

    private fun onSingleReaction(reaction: NotificationUserReaction, bundle: Bundle?) {
        // A null bundle and a missing key both give null here. An empty id is rejected as well, so
        // all three cases throw before any analytics call.
        val eventId = bundle?.getString(EXTRA_EVENT_ID)
        if (eventId.isNullOrEmpty()) {
            throw IllegalArgumentException("Received crop guide event notification without event id.")
        }
        // After the check above, eventId is smart-cast to a non-null String for the analytics
        // calls.
        when (reaction) {
            NotificationUserReaction.CLICK -> {
                analyticsService.onGuideNotificationOpenEvent(eventId)
            }

            NotificationUserReaction.DISMISS -> {
                analyticsService.onGuideNotificationDismissEvent(eventId)
            }

            NotificationUserReaction.ACTION -> {
                // No action
            }
        }
    }

    companion object {
        private const val EXTRA_EVENT_ID = "extra_event_id"

        const val IDENTIFIER_SINGLE = "guide_event"
        const val IDENTIFIER_GROUP = "guide_event_group"


        /**
         * Pair this bundle with IDENTIFIER_SINGLE, because only the single handler reads
         * EXTRA_EVENT_ID.
         */
        @JvmStatic
        fun buildExtrasForSingleNotification(eventIdentifier: String): Bundle {
            return Bundle().apply {
                putString(EXTRA_EVENT_ID, eventIdentifier)
            }
        }
    }
}
