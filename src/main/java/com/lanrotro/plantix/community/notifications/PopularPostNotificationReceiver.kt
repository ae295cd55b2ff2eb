/*
 * Handles user reactions to popular-post notifications. It first validates that the identifier has
 * the "popular_posts_" prefix and that the extras hold a non-blank "post_key". It then logs open
 * or dismiss analytics for that key, or, on the action reaction, logs an opt-out and turns the
 * feature off. buildBundle writes the same "post_key" extra that onReaction reads, so the two key
 * strings must stay in sync.
 */
package com.lanrotro.plantix.community.notifications

import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import com.lanrotro.plantix.core.LocalizedResourcesProvider
import com.lanrotro.plantix.domain.community.usecase.EnablePopularPostNotificationsUseCase
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.notification.NotificationReceiver
import com.lanrotro.plantix.notification.NotificationUserReaction
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.tracking.AnalyticsService
import com.lanrotro.plantix.ui.utils.showToast
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(NotificationReceiver::class)
class PopularPostNotificationReceiver :
    Hilt_PopularPostNotificationReceiver() {

    @Inject
    lateinit var localizedResourcesProvider: LocalizedResourcesProvider

    @Inject
    lateinit var enablePopularPostNotificationsUseCase: EnablePopularPostNotificationsUseCase

    @Inject
    lateinit var analyticsService: AnalyticsService

    @Inject
    lateinit var appSettings: AppSettings

    override fun onReaction(
        reaction: NotificationUserReaction,
        identifier: String,
        notificationExtra: Bundle?,
    ) {
        // An identifier without the prefix is rejected with IllegalArgumentException rather than
        // ignored, so a misrouted reaction fails loudly.
        if (!identifier.startsWith("popular_posts_")) {
            throw IllegalArgumentException("Received notification reaction for wrong receiver: $identifier")
        }
        // The checks are ordered so that a null bundle, a missing key and a blank value each throw
        // with their own message; containsKey alone would still accept a key stored with a null or
        // blank value.
        if (notificationExtra == null) {
            throw IllegalArgumentException("Missing extra bundle.")
        } else if (!notificationExtra.containsKey("post_key")) {
            throw IllegalArgumentException("Missing post key in popular post receiver.")
        }
        val postKey = notificationExtra.getString("post_key")
        // isNullOrBlank also smart-casts postKey to a non-null String for the analytics calls
        // below.
        if (postKey.isNullOrBlank()) {
            throw IllegalArgumentException("Empty/Blank post key in popular post receiver.")
        }
        when (reaction) {
            NotificationUserReaction.CLICK -> analyticsService.onCommunityPopularPostOpenNotification(postKey = postKey)
            NotificationUserReaction.DISMISS -> analyticsService.onCommunityPopularPostDismissNotification(postKey = postKey)
            // The opt-out event carries a fixed reason and no post key, unlike the click and
            // dismiss events.
            NotificationUserReaction.ACTION -> {
                analyticsService.onCommunityPopularPostOptOutNotification(reason = "notification_action")
                deactivateNotification()
            }
        }
    }

    /**
     * Disables the feature through the use case with false, cancels notification 1000002, then
     * shows the localized info_notification_enable_in_settings string as a long toast; it is
     * public, so it can run outside onReaction too.
     */
    fun deactivateNotification() {
        enablePopularPostNotificationsUseCase(false)
        NotificationManagerCompat.from(context).cancel(1000002)
        val infoNotificationText = localizedResourcesProvider.localizedResources.getString(R.string.info_notification_enable_in_settings)
        showToast(context, infoNotificationText, android.widget.Toast.LENGTH_LONG)
    }

    companion object {
        /**
         * Produces the extras bundle that onReaction expects; a blank postKey here would make
         * onReaction throw later.
         */
        internal fun buildBundle(postKey: String): Bundle {
            return Bundle().apply {
                putString("post_key", postKey)
            }
        }
    }
}
