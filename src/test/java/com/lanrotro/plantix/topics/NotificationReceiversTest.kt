/*
 * setUp grants POST_NOTIFICATIONS, enables the daily weather setting and sends one
 * WeatherDailyNotification built from a fixed weather value. Each test therefore starts with
 * exactly one posted notification. The tests fire that notification's pending intents and idle the
 * main looper so its receiver runs. Only then are the settings, the remaining notifications and
 * the latest toast checked.
 */
package com.lanrotro.plantix.topics

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import com.lanrotro.plantix.App
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.base.activities.MainStack
import com.lanrotro.plantix.di.navigation.TopicsNavigationImpl
import com.lanrotro.plantix.domain.weather.CurrentWeather
import com.lanrotro.plantix.domain.weather.WeatherConditionIcon
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.topics.impl.notification.WeatherDailyNotification
import com.lanrotro.plantix.weather.WeatherActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * The daily weather notification's receiver, reached through the pending intents the
 * notification carries: its action opts out, a tap opens the weather screen and keeps it on.
 */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class NotificationReceiversTest {

    private val app: App = RuntimeEnvironment.getApplication() as App
    /**
     * A getter, so each read takes the shadow of the current NotificationManager service.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    /**
     * Fixed values, needed only to build the notification's content.
     */
    private val weather = object : CurrentWeather {
        override val weatherConditionIcon: WeatherConditionIcon? = null
        override val timestamp = 0L
        override val temperature = 31.0
        override val rainProbability = 0.8
        override val sunsetTime = 0L
        override val summary = "Rain"
        override val forecastSummary = "Heavy rain in the afternoon"
        override val temperatureHigh = 33.0
        override val temperatureLow = 24.0
    }

    @Before
    fun setUp() {
        // From API 33 on, posting a notification needs this runtime permission, and the tests run
        // on SDK 35.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        app.appSettings.setWeatherDailyNotificationEnabled(true)
        WeatherDailyNotification(weather, TopicsNavigationImpl { MainStack.IntentBuilder(app) }, app.localizedResourcesProvider)
            .send(app)
    }

    /**
     * single() fails on zero notifications or on more than one, which is why setUp sends exactly
     * one.
     */
    private fun posted(): Notification = notifications.allNotifications.single()

    @Test
    fun optOutActionTurnsTheDailyWeatherNotificationOff() {
        // The notification carries exactly one action. Sending its pending intent and idling
        // delivers the broadcast to the receiver.
        posted().actions.single().actionIntent.send()
        ShadowLooper.idleMainLooper()

        assertFalse(app.appSettings.isWeatherDailyNotificationEnabled(true))
        // Opting out also removes the posted notification and shows a toast pointing to the
        // settings.
        assertTrue(notifications.allNotifications.isEmpty())
        assertEquals(app.getString(R.string.info_notification_enable_in_settings), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun tapOpensTheWeatherAndADismissKeepsItOn() {
        // savedIntent is the intent inside the content PendingIntent. getIntents unpacks the stack
        // MainStack built, and its single entry must target WeatherActivity.
        val opened = shadowOf(posted().contentIntent).savedIntent
        assertEquals(WeatherActivity::class.java.name, MainStack.IntentResolver.getIntents(opened).single().component?.className)
        // The delete intent is what the system fires when the notification is swiped away.
        posted().deleteIntent.send()
        ShadowLooper.idleMainLooper()

        assertTrue(app.appSettings.isWeatherDailyNotificationEnabled(false))
    }
}
