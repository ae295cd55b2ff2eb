/*
 * Turns user reactions to pathogen alert notifications into analytics events. onReaction chooses a
 * handler by the identifier string that PathogenAlertNotification gave each notification. A click
 * on the group summary logs a group-open event. A click on a single alert logs an open event with
 * the crop key and pathogen id read back from the extras that buildExtras wrote. Dismiss reactions
 * log nothing.
 */
package com.lanrotro.plantix.pathogen.notifications

import android.os.Bundle
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.notification.NotificationReceiver
import com.lanrotro.plantix.notification.NotificationUserReaction
import com.lanrotro.plantix.tracking.AnalyticsService
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(NotificationReceiver::class)
class PathogenAlertNotificationReceiver : Hilt_PathogenAlertNotificationReceiver() {

    @Inject
    lateinit var analyticsService: AnalyticsService

    override fun onReaction(
        reaction: NotificationUserReaction,
        identifier: String,
        extras: Bundle?
    ) {
        // Reactions with any other identifier are ignored, and so are single-alert reactions with
        // null extras.
        if (identifier == "pathogen_alert_group_notification") {
            trackGroupNotificationReaction(reaction)
        } else if (extras != null && identifier == "pathogen_alert_notification") {
            trackSingleNotificationReaction(reaction, extras)
        }
    }

    private fun trackSingleNotificationReaction(
        reaction: NotificationUserReaction,
        extras: Bundle
    ) {
        // A missing key throws IllegalArgumentException from require, and a present but invalid
        // value throws IllegalStateException from check. Both checks run before the reaction type
        // is looked at, so a malformed dismiss also throws.
        require(extras.containsKey("pathogen_id")) { "No pathogen id set." }
        require(extras.containsKey("crop_key")) { "No crop key set." }

        val pathogenId = extras.getInt("pathogen_id")
        // Zero or negative ids are rejected; for example, an id of 0 fails even though the key
        // exists.
        check(pathogenId > 0) { "Invalid pathogen id set." }
        val cropKey = extras.getString("crop_key")
        check(!cropKey.isNullOrBlank()) { "Empty crop key set." }

        if (reaction == NotificationUserReaction.CLICK) {
            analyticsService.onPathogenAlertOpenNotification(
                cropKey = cropKey,
                pathogenId = pathogenId
            )
        }
    }


    private fun trackGroupNotificationReaction(reaction: NotificationUserReaction) {
        if (reaction == NotificationUserReaction.CLICK) {
            analyticsService.onPathogenAlertOpenGroupNotification()
        }
    }

    companion object {
        /**
         * The keys written here must match the ones read in trackSingleNotificationReaction. The
         * crop is stored as its key string.
         */
        internal fun buildExtras(pathogenId: Int, crop: Crop): Bundle {
            return Bundle().apply {
                putInt("pathogen_id", pathogenId)
                putString("crop_key", crop.key)
            }
        }
    }
}
