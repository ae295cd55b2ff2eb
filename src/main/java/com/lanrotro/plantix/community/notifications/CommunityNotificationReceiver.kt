/*
 * Handles taps and dismissals on community notifications and records them. The identifier tells a
 * grouped summary notification apart from a single one, and the extras Bundle carries the values
 * that the companion's factory functions put in. A group reaction marks every stored notification
 * as seen and reports the count to analytics. A single reaction reports the notification type and
 * updates the stored state of that one notification. The repository and analytics fields are
 * injected by Hilt through the generated Hilt_ base class.
 */
package com.lanrotro.plantix.community.notifications

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import com.lanrotro.plantix.domain.notifications.FcmNotificationRepository
import com.lanrotro.plantix.notification.NotificationReceiver
import com.lanrotro.plantix.notification.NotificationUserReaction
import com.lanrotro.plantix.tracking.AnalyticsService
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint(NotificationReceiver::class)
class CommunityNotificationReceiver : Hilt_CommunityNotificationReceiver() {

    @Inject
    lateinit var fcmNotificationRepository: FcmNotificationRepository

    @Inject
    lateinit var analyticsService: AnalyticsService

    /**
     * If extras are missing or the identifier is unknown, the reaction is only logged. Neither the
     * repository nor analytics is touched.
     */
    override fun onReaction(reaction: NotificationUserReaction, identifier: String, extras: Bundle?) {
        if (extras == null) {
            Timber.e(IllegalArgumentException("Received community notification action without required extras."))
            return
        }
        if (identifier == IDENTIFIER_GROUP) {
            onGroupReaction(reaction, extras)
        } else if (identifier == IDENTIFIER_SINGLE) {
            onSingleReaction(reaction, extras)
        } else {
            Timber.e("Unknown identifier: $identifier")
        }
    }

    private fun onGroupReaction(reaction: NotificationUserReaction, extras: Bundle) {
        // Runs first and for every reaction, including ACTION, and even when the count turns out
        // to be missing.
        fcmNotificationRepository.setAllNotificationsAsSeen()
        // The default of -1 marks a missing count. A count of zero is accepted and reported.
        extras.getInt("notification_count", -1).let { count ->
            if (count >= 0) {
                when(reaction) {
                    NotificationUserReaction.CLICK -> analyticsService.onCommunityGroupOpenNotification(count)
                    NotificationUserReaction.DISMISS -> analyticsService.onCommunityGroupDismissNotification(count)
                    NotificationUserReaction.ACTION -> {}
                }
            } else {
                Timber.e(IllegalArgumentException("Received community group notification without count."))
            }
        }
    }

    private fun onSingleReaction(reaction: NotificationUserReaction, extras: Bundle) {
        val notificationType = extras.getString("notification_type")
        // -1 is the sentinel for a missing id, so a notification whose real id is -1 would also be
        // rejected here.
        val notificationId = extras.getInt("notification_id", -1)
        if (notificationType == null || notificationId == -1) {
            Timber.e(IllegalArgumentException("Received community notification without required extras: type=$notificationType, id=$notificationId"))
            return
        }
        // A click writes state 2 and a dismissal writes state 1, each after its analytics event.
        // ACTION changes nothing.
        when(reaction) {
            NotificationUserReaction.CLICK -> {
                analyticsService.onCommunityOpenNotification(notificationType)
                fcmNotificationRepository.setNotificationState(notificationId, 2)
            }
            NotificationUserReaction.DISMISS -> {
                analyticsService.onCommunityDismissNotification(notificationType)
                fcmNotificationRepository.setNotificationState(notificationId, 1)
            }
            NotificationUserReaction.ACTION -> {}
        }
    }

    companion object {
        /**
         * onReaction compares the incoming identifier against these two values. Any other string
         * is logged as unknown.
         */
        const val IDENTIFIER_SINGLE = "community_single"
        const val IDENTIFIER_GROUP = "community_group"

        @JvmField
        @SuppressLint("ObsoleteSdkInt")
        val USE_INBOX_MODE = Build.VERSION.SDK_INT < Build.VERSION_CODES.N

        @JvmStatic
        fun createExtrasForGroupNotification(notificationCount: Int): Bundle {
            return Bundle().apply {
                putInt("notification_count", notificationCount)
            }
        }

        @JvmStatic
        fun createExtrasForSingleNotifcation(notificationType: String, notificationId: Int): Bundle {
            return Bundle().apply {
                putString("notification_type", notificationType)
                putInt("notification_id", notificationId)
            }
        }
    }
}
