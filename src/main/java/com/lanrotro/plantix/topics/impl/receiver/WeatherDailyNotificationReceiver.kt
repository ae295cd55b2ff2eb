/*
 * Handles reactions to the daily weather notification. A click or a dismiss only logs an analytics
 * event. The action button opts the user out: it turns off the setting, unsubscribes from the
 * weather topic, removes the shown notification and tells the user where to switch it back on.
 * Only this exact identifier is accepted, and any other throws.
 */
package com.lanrotro.plantix.topics.impl.receiver

import android.os.Bundle
import android.widget.Toast

import androidx.core.app.NotificationManagerCompat

import com.lanrotro.plantix.domain.notifications.TopicMessageType
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.firebase_topic.FirebaseTopicSubscriber
import com.lanrotro.plantix.notification.NotificationReceiver
import com.lanrotro.plantix.notification.NotificationUserReaction
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.tracking.AnalyticsService

import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(NotificationReceiver::class)
class WeatherDailyNotificationReceiver : Hilt_WeatherDailyNotificationReceiver() {

    @Inject
    lateinit var analyticsService: AnalyticsService

    @Inject
    lateinit var appSettings: AppSettings

    @Inject
    lateinit var firebaseTopicSubscriber: FirebaseTopicSubscriber

    override fun onReaction(
        reaction: NotificationUserReaction,
        identifier: String,
        extras: Bundle?
    ) {
        // This is an exact match, not a prefix test as in the other receivers.
        if ("weather_daily_notification" == identifier) {
            when (reaction) {
                NotificationUserReaction.ACTION -> {
                    // The event is logged before any state changes, so it is sent even if a later
                    // step throws.
                    analyticsService.onWeatherOptOutNotification("notification_action")

                    // User wants to opt out of daily weather info:
                    // Disable daily weather info notifications.
                    appSettings.setWeatherDailyNotificationEnabled(false)

                    // Unsubscribe and dismiss notification
                    firebaseTopicSubscriber.unsubscribe(TopicMessageType.WEATHER.key)
                    // The id passed to cancel must equal the one used when the notification was
                    // posted, or nothing is removed.
                    NotificationManagerCompat.from(context)
                        .cancel(1000101)

                    Toast.makeText(
                        context,
                        R.string.info_notification_enable_in_settings,
                        Toast.LENGTH_LONG
                    ).show()
                }

                NotificationUserReaction.CLICK -> analyticsService.onWeatherOpenNotification()
                NotificationUserReaction.DISMISS -> analyticsService.onWeatherDismissNotification()
            }
        } else {
            throw IllegalArgumentException("Received notification reaction for wrong receiver: $identifier")
        }
    }
}
