/*
 * Registers the app's notification channel groups and channels with the system on Android O and
 * later, builds each one from localized resource strings, and reports whether a given channel can
 * currently show notifications. setupChannels creates the three groups first, then the single
 * channels and the community list that point at them, and last removes one retired community
 * channel id. Group ids are plain strings repeated in both the group builders and the channel
 * builders, so they must stay in step. Most community channel ids follow
 * "comm_notification_<id>_<mode>", the same form getCommunityChannelNameFromEventIds builds from
 * event numbers.
 */
package com.lanrotro.plantix.core

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.res.Resources
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import com.lanrotro.plantix.res.R
import timber.log.Timber

class NotificationChannelsImpl(
    val application: Application,
    val localizedResourcesProvider: LocalizedResourcesProvider,
) : NotificationChannels {

    companion object {
        // ------------------------------------------------------------------------------------------
        // Deprecated NotificationChannels - awaiting their deletion from the list of NotificationChannels
        // ------------------------------------------------------------------------------------------
        private const val OLD_CHANNEL_ID_COMM_REMEMBER_POST_ANSWER = "comm_remember_post_answer"
    }

    /**
     * Below Android O there are no channels, so this does nothing. Calling it again with the same
     * ids re-sends names and settings, but the system keeps a user's existing choices for a
     * channel that already exists.
     */
    override fun setupChannels() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                // If the system service is null, the whole block is skipped and no channel is
                // created.
                application.getSystemService(NotificationManager::class.java)?.apply {
                    // Names come from the localized resources, so running setup again after a
                    // language change renames the existing channels in place.
                    val resources = localizedResourcesProvider.localizedResources

                    createNotificationChannelGroup(getCommunityChannelGroup(resources))
                    createNotificationChannelGroup(getCropAdvisoryGroup(resources))
                    createNotificationChannelGroup(getDiagnosisUploadGroup(resources))

                    createNotificationChannel(getCropAdvisoryChannel(resources))
                    createNotificationChannel(getDiagnosisUploadChannel(resources))
                    createNotificationChannel(getPathogenAlertChannel(resources))
                    createNotificationChannel(getGeneralOtherChannel(resources))
                    createNotificationChannel(getWeatherDailyChannel(resources))
                    createNotificationChannels(getCommunityChannels(resources))

                    // Delete old / outdated community channels
                    deleteNotificationChannel(OLD_CHANNEL_ID_COMM_REMEMBER_POST_ANSWER)
                }
            } catch (e: NullPointerException) {
                // Only a NullPointerException is caught; it is logged, and every create or delete
                // call after the failing one is skipped for this run.
                Timber.e(e)
            }
        }

    }

    /**
     * Returns true only when app notifications are on, the channel exists and the user has not set
     * it to IMPORTANCE_NONE. If the service is null, the answer is true; below Android O the
     * channelId is ignored and only the app-wide switch counts.
     */
    override fun isChannelEnabled(channelId: String): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            application.getSystemService(NotificationManager::class.java)
                ?.run {
                    try {
                        val channel = getNotificationChannel(channelId)
                        // An id that was never created, or was deleted, gives a null channel and
                        // therefore false.
                        areNotificationsEnabled() && channel != null && channel.importance != NotificationManager.IMPORTANCE_NONE
                    } catch (e: NullPointerException) {
                        Timber.e(e)
                        false
                    }
                }
                ?: true
        } else NotificationManagerCompat.from(application).areNotificationsEnabled()

    }

    override fun getCommunityChannelNameFromEventIds(
        commentNotificationId: Int,
        commentNotificationEventMode: Int,
    ): String {
        // For example, (1, 2) gives "comm_notification_1_2", the post-answer channel. A pair with
        // no matching channel gives an id that isChannelEnabled reports as false.
        return "comm_notification_${commentNotificationId}_${commentNotificationEventMode}"
    }

    fun getCommunityChannelGroup(resources: Resources): NotificationChannelGroup {
        val channelGroupName = resources.getString(R.string.notify_channel_group_name_community)
        return NotificationChannelGroup("community", channelGroupName)
    }

    fun getCropAdvisoryGroup(resources: Resources): NotificationChannelGroup {
        val channelGroupName = resources.getString(R.string.notify_channel_group_name_crop_guide)
        return NotificationChannelGroup("crop_calendar", channelGroupName)
    }

    fun getDiagnosisUploadGroup(resources: Resources): NotificationChannelGroup {
        val channelGroupName = resources.getString(R.string.notify_channel_group_name_diagnosis)
        return NotificationChannelGroup("diagnosis_upload", channelGroupName)
    }

    /**
     * Belongs to the "crop_calendar" group, so getCropAdvisoryGroup's group must already exist
     * when this channel is created.
     */
    fun getCropAdvisoryChannel(resources: Resources): NotificationChannel {
        val channelName = resources.getString(R.string.settings_notification_crop_topics_title)
        return NotificationChannel(
            "crop_calendar_event",
            channelName,
            android.app.NotificationManager.IMPORTANCE_HIGH
        ).apply {
            setShowBadge(true)
            enableVibration(true)
            enableLights(true)
            group = "crop_calendar"
        }
    }

    /**
     * Has no group, so it shows outside the three groups, as do the weather and general channels.
     */
    fun getPathogenAlertChannel(resources: Resources): NotificationChannel {
        val channelDescription = resources.getString(R.string.notify_channel_name_pathogen_alert)
        return NotificationChannel(
            "pathogen_alert",
            channelDescription,
            NotificationManager.IMPORTANCE_HIGH,
        ).apply {
            setShowBadge(true)
            enableVibration(true)
            enableLights(true)
        }
    }

    fun getWeatherDailyChannel(resources: Resources): NotificationChannel {
        val channelDescription = resources.getString(R.string.notify_channel_name_weather_daily)
        return NotificationChannel(
            "weather_daily",
            channelDescription,
            NotificationManager.IMPORTANCE_HIGH,
        ).apply {
            setShowBadge(true)
            enableVibration(true)
            enableLights(true)
        }
    }

    /**
     * Unlike the other channels, vibration is not turned on here, so the system default applies.
     */
    fun getDiagnosisUploadChannel(resources: Resources): NotificationChannel {
        val channelDescription =
            resources.getString(R.string.notify_channel_name_diagnosis_upload)
        return NotificationChannel(
            "diagnosis_upload",
            channelDescription,
            NotificationManager.IMPORTANCE_HIGH,
        ).apply {
            setShowBadge(true)
            enableLights(true)
            group = "diagnosis_upload"
        }
    }

    fun getGeneralOtherChannel(resources: Resources): NotificationChannel {
        val channelDescription = resources.getString(R.string.notify_channel_name_general)
        return NotificationChannel(
            "general_other",
            channelDescription,
            NotificationManager.IMPORTANCE_HIGH,
        ).apply {
            enableVibration(true)
            enableLights(true)
            setShowBadge(true)
        }
    }

    /**
     * Ten channels share the "community" group. Answers, follows and mentions use IMPORTANCE_HIGH,
     * while upvotes and comment replies use IMPORTANCE_DEFAULT. "comm_notification_popular" does
     * not follow the id/mode pattern, so getCommunityChannelNameFromEventIds can never produce it.
     */
    fun getCommunityChannels(resources: Resources): List<NotificationChannel> {
        return listOf(
            getCommunityChannel(
                "comm_notification_1_1", resources.getString(
                    R.string.notify_channel_name_comm_post_upv
                ), NotificationManager.IMPORTANCE_DEFAULT
            ),
            getCommunityChannel(
                "comm_notification_1_2", resources.getString(
                    R.string.notify_channel_name_comm_post_answer
                ), NotificationManager.IMPORTANCE_HIGH
            ),
            getCommunityChannel(
                "comm_notification_1_3",
                resources.getString(R.string.notify_channel_name_comm_comment_reply),
                NotificationManager.IMPORTANCE_DEFAULT,
            ),
            getCommunityChannel(
                "comm_notification_1_4",
                resources.getString(R.string.notify_channel_name_comm_follow_post),
                NotificationManager.IMPORTANCE_HIGH,
            ),
            getCommunityChannel(
                "comm_notification_1_5",
                resources.getString(R.string.notify_channel_name_comm_follow_comment),
                NotificationManager.IMPORTANCE_HIGH,
            ),
            getCommunityChannel(
                "comm_notification_1_6",
                resources.getString(R.string.notify_channel_name_comm_comment_upv),
                NotificationManager.IMPORTANCE_DEFAULT,
            ),
            getCommunityChannel(
                "comm_notification_1_7",
                resources.getString(R.string.notify_channel_name_comm_mentioned_comment),
                NotificationManager.IMPORTANCE_HIGH
            ),
            getCommunityChannel(
                "comm_notification_1_8",
                resources.getString(R.string.notify_channel_name_comm_mentioned_post),
                NotificationManager.IMPORTANCE_HIGH,
            ),
            getCommunityChannel(
                "comm_notification_2_1",
                resources.getString(R.string.notify_channel_name_comm_follow_new),
                NotificationManager.IMPORTANCE_HIGH,
            ),
            getCommunityChannel(
                "comm_notification_popular",
                resources.getString(R.string.notify_channel_name_comm_popular_post),
                NotificationManager.IMPORTANCE_HIGH
            )
        )
    }

    /**
     * Badge and lights are always on. Vibration is turned on only for IMPORTANCE_HIGH, so
     * IMPORTANCE_DEFAULT channels keep the system default. The group id must match the one set in
     * getCommunityChannelGroup.
     */
    fun getCommunityChannel(
        channelId: String,
        channelDescription: String,
        importance: Int
    ): NotificationChannel = NotificationChannel(
        channelId,
        channelDescription,
        importance,
    ).apply {
        setShowBadge(true)
        if (importance == NotificationManager.IMPORTANCE_HIGH) {
            enableVibration(true)
        }
        enableLights(true)
        group = "community"
    }
}
