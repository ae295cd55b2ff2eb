/*
 * Posts the daily weather notification with the forecast summary as its text. The title and the
 * opt-out label come from the provider's localized resources. Tap, dismissal and the opt-out
 * action all go through one NotificationIntent for WeatherDailyNotificationReceiver and are told
 * apart only by the user reaction; no extras are attached.
 */
package com.lanrotro.plantix.topics.impl.notification

import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.lanrotro.plantix.core.LocalizedResourcesProvider
import com.lanrotro.plantix.domain.weather.CurrentWeather
import com.lanrotro.plantix.navigation.TopicsNavigation
import com.lanrotro.plantix.notification.NotificationIntent
import com.lanrotro.plantix.notification.NotificationUserReaction
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.topics.impl.receiver.WeatherDailyNotificationReceiver

/**
 * The daily weather notification with the forecast summary; a tap opens the weather screen, the
 * action opts out of it. It is posted under the id the receiver cancels on opt-out.
 */
class WeatherDailyNotification(
    private val currentWeather: CurrentWeather,
    private val topicsNavigation: TopicsNavigation,
    private val resourcesProvider: LocalizedResourcesProvider,
) {
    fun send(context: Context) {
        // Read once per send, so the title and the action label come from the same resources.
        val resources = resourcesProvider.localizedResources
        val notificationIntent = NotificationIntent(
            context,
            WeatherDailyNotificationReceiver::class.java,
            "weather_daily_notification"
        )
        // Used for both the collapsed and the expanded text.
        val summary = currentWeather.forecastSummary
        // The opt-out action has icon 0 and sends the ACTION reaction to the receiver instead of
        // opening a screen.
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.notification_icon)
            .setContentTitle(resources.getString(R.string.weather_notification_title))
            .setContentText(summary)
            .setStyle(NotificationCompat.BigTextStyle().bigText(summary))
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(
                notificationIntent.getStartActivityPendingIntent(
                    NotificationUserReaction.CLICK,
                    topicsNavigation.getNavIntentToWeather(context)
                )
            )
            .setDeleteIntent(notificationIntent.getPendingIntent(NotificationUserReaction.DISMISS))
            .addAction(
                0,
                resources.getString(R.string.notification_action_opt_out),
                notificationIntent.getPendingIntent(NotificationUserReaction.ACTION)
            )
        // Posted without a tag under a fixed id, so a later daily notification replaces the
        // current one.
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, builder.build())
    }

    companion object {
        /**
         * A channel of its own, apart from the boarding and crop channels.
         */
        private const val CHANNEL_ID = "weather_daily"

        /**
         * Cancelled by WeatherDailyNotificationReceiver on opt-out.
         */
        private const val NOTIFICATION_ID = 1000101
    }
}
