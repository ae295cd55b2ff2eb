/*
 * Robolectric tests drive the weather screen, its spray-time box and the daily weather push
 * against StandInServer, whose weather table setUp seeds with one report keyed by a
 * latitude,longitude string. Each test first stores a location in app.locationStorage and only
 * then starts the screen or pushes the message, so the stored place decides which weather is
 * looked up. Screen results arrive asynchronously and are waited for with awaitWithClock, pushes
 * with pushDailyWeather, and tearDown stops the server so the next test seeds a fresh one.
 */
package com.lanrotro.plantix.weather

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.location.Address
import android.location.Location
import android.os.Bundle
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import com.google.firebase.messaging.RemoteMessage
import com.lanrotro.plantix.App
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.ab_test.impl.WeatherDailyNotificationAbTest
import com.lanrotro.plantix.data.database.room.DatabaseProvider
import com.lanrotro.plantix.diagnosis_camera.HealthCheckTest.Companion.waitFor
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.weather.WeatherSprayTime
import com.lanrotro.plantix.fcm.FirebaseMessageService
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl
import com.lanrotro.plantix.topics.impl.worker.WeatherDailyTopicWorker
import com.lanrotro.plantix.useTestWorkManager
import com.lanrotro.plantix.weather_ui.PartOfTheDay
import com.lanrotro.plantix.weather_ui.RestOfTheDay
import com.lanrotro.plantix.weather_ui.SprayTimeInfoBox
import java.time.Duration
import java.util.Locale
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.server.StandInServer

/**
 * The weather screen shows the server's weather for the stored location: now, spray times and
 * forecast; the daily weather push notifies the forecast.
 */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class WeatherTest {

    private val app = RuntimeEnvironment.getApplication() as App

    /**
     * Room's clearAllTables refuses to run on the main thread, hence the extra thread; join keeps
     * the seeding below from running before the tables are empty.
     */
    @Before
    fun setUp() {
        // Weather stored by earlier tests in this JVM goes.
        thread { DatabaseProvider.getInstance(app, CaughtExceptionHandlerImpl()).clearAllTables() }.join()
        // Tests store 12.98,77.6, a little off this key, and expect this report there; 52.5,13.4
        // is expected to find nothing.
        StandInServer.start().store.table("weather")["12.97,77.59"] = report(28.0, "Light rain later")
    }

    @After
    fun tearDown() {
        StandInServer.stop()
    }

    @Test
    fun weatherOfTheStoredLocationShowsNowSprayTimesAndForecast() {
        app.locationStorage.storeLocation(Location("gps").apply { latitude = 12.98; longitude = 77.6 })
        val activity = Robolectric.buildActivity(WeatherActivity::class.java, WeatherActivity.getStartIntent(app)).setup().get()
        val temperature = activity.findViewById<TextView>(R.id.weather_currently_temperature)!!
        val content = activity.findViewById<RecyclerView>(R.id.content)!!
        // Each try measures and lays out the list at 1080 by 6000 so the RecyclerView makes child
        // views for newly arrived data; the wait ends on 28 from report, two or more items and one
        // laid-out child.
        awaitWithClock {
            content.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(6000, MeasureSpec.EXACTLY))
            content.layout(0, 0, 1080, 6000)
            temperature.text.contains("28") && content.adapter!!.itemCount >= 2 && content.childCount > 0
        }
        // The currently block in report holds no summary or rain chance, so both come from the day
        // entries, with precip_probability 0.4 showing as 40%.
        assertEquals("Light rain later", activity.findViewById<TextView>(R.id.weather_currently_summary)!!.text.toString())
        assertEquals("40%", activity.findViewById<TextView>(R.id.weather_currently_rain_prob)!!.text.toString())
        // The forecast, the second section: the week's summary and one line per coming day with its high.
        val adapter = content.adapter!!
        // Binding position 1 by hand into a fresh holder keeps the check independent of which
        // children the layout made.
        val forecastHolder = adapter.createViewHolder(content, adapter.getItemViewType(1))
        adapter.bindViewHolder(forecastHolder, 1)
        val forecast = texts(forecastHolder.itemView)
        assertEquals(listOf("Warm week"), forecast.take(1))
        // After the summary come day 1's high 30.0 and day 2's 32.0, not today's 31.0; contains
        // leaves the number format open.
        assertTrue(forecast[1].contains("30") && forecast[2].contains("32"))

        // The first laid-out item is clicked, and the explanation dialog must then be among the
        // activity's fragments.
        content.getChildAt(0).performClick()
        awaitWithClock { activity.supportFragmentManager.fragments.any { it is SprayTimeExplanationDialog } }

        // Moved where the server holds no weather: the screen fails rather than show the old place's weather.
        app.locationStorage.storeLocation(Location("gps").apply { latitude = 52.5; longitude = 13.4 })
        // A new screen after the move has its own view model; its currentWeather must become
        // Failure, and its value is printed if the wait times out.
        val moved = ViewModelProvider(Robolectric.buildActivity(WeatherActivity::class.java, WeatherActivity.getStartIntent(app)).setup().get())[WeatherViewModel::class.java]
        awaitWithClock({ moved.currentWeather.value }) { moved.currentWeather.value is Failure }
    }

    @Test
    fun noWeatherNearTheStoredLocationShowsTheError() {
        app.locationStorage.storeLocation(Location("gps").apply { latitude = 52.5; longitude = 13.4 })
        val activity = Robolectric.buildActivity(WeatherActivity::class.java, WeatherActivity.getStartIntent(app)).setup().get()
        val viewModel = ViewModelProvider(activity)[WeatherViewModel::class.java]
        // Ends once any dialog is showing; a timeout message names both the weather value and the
        // latest dialog.
        awaitWithClock({ "${viewModel.currentWeather.value} ${ShadowDialog.getLatestDialog()}" }) { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertNotNull(ShadowDialog.getLatestDialog().findViewById<TextView>(com.lanrotro.plantix.res.R.id.title))
    }

    @Test
    fun sprayTimeBoxForTheRestOfTheDayTakesItsRecommendationsColour() {
        val context = ContextThemeWrapper(app, com.lanrotro.plantix.ui.R.style.Base_Theme_M3)
        val now = System.currentTimeMillis()
        val box = SprayTimeInfoBox(context)
        // GOOD for one hour, then BAD for two hours on the same box: the later bind must set the
        // stroke to the error container colour, leaving nothing of the first.
        box.bindSprayTime(PartOfTheDay(now, now + 3_600_000, WeatherSprayTime.Recommendation.GOOD))
        box.bindSprayTime(RestOfTheDay(now, now + 7_200_000, WeatherSprayTime.Recommendation.BAD))
        assertEquals(ContextCompat.getColor(context, com.lanrotro.plantix.ui.R.color.m3_error_container), box.strokeColor)
    }

    @Test
    fun dailyWeatherPushNotifiesTheForecastInTheRolloutStatesOnly() {
        // At sdk 35 posting notifications needs the POST_NOTIFICATIONS runtime permission.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The push hands its job to WorkManager, so the test instance must be in place before the
        // first message.
        app.useTestWorkManager()
        // The rollout states name the internal (English) address, not the one in the user's language.
        val address = Address(Locale.ENGLISH).apply { adminArea = "Karnataka" }
        val localized = Address(Locale("hi")).apply { adminArea = "Karnataka (hi)" }
        app.locationStorage.updateLocationInformation(Location("gps").apply { latitude = 12.98; longitude = 77.6 }, localized, address)
        WeatherDailyNotificationAbTest(app, 100).assignToShowNotification()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

        pushDailyWeather(states = "Bihar,Odisha")
        assertTrue(notifications.allNotifications.isEmpty())

        // With Karnataka listed, exactly one notification appears, and its text is report's daily
        // summary.
        pushDailyWeather(states = "Bihar,Karnataka")
        val notification = notifications.allNotifications.single()
        assertEquals("Warm week", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }

    /** The daily weather topic message as the FCM host hands it to the app's messaging service. */
    private fun pushDailyWeather(states: String) {
        // The from field names the weather_daily topic; states is the comma-separated list each
        // call passes in.
        val data = Bundle().apply {
            putString("from", "/topics/weather_daily")
            putString("states", states)
        }
        // setupService builds the service through its lifecycle, then onMessageReceived is called
        // directly with a message made from the bundle.
        Robolectric.setupService(FirebaseMessageService::class.java).onMessageReceived(RemoteMessage(data))
        // Waits for all work tagged with the worker's class name; with none enqueued the list is
        // empty, all gives true and the wait ends at once.
        waitFor { WorkManager.getInstance(app).getWorkInfosByTag(WeatherDailyTopicWorker::class.java.name).get().all { it.state.isFinished } }
    }

    /** Waits with the main looper's clock running, as the screen's delays need it. */
    private fun awaitWithClock(state: () -> Any? = { null }, condition: () -> Boolean) {
        // Up to 300 tries, each moving the main looper clock 100 ms and sleeping 50 ms for
        // background threads, so 30 s of looper time pass before the last check throws
        // IllegalStateException with the text from state.
        repeat(300) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
        check(condition()) { "Timed out: ${state()}" }
    }

    /**
     * Walks depth first in child index order and collects each TextView's text; other leaves add
     * nothing, so forecast indices count text views only.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    companion object {
        /** A report in the weather service's shape: now, today and two coming days, spray times around now. */
        fun report(temperature: Double, summary: String): Map<String, Any> {
            // Times are epoch seconds: day(1) is 86,400 s ahead, and the good spray window runs
            // from an hour ago to an hour ahead, covering now, with the bad one following until
            // two hours ahead.
            val now = System.currentTimeMillis() / 1000
            // Every day shares the summary, rain chance 0.4 and low 19.0; only time and high
            // differ.
            fun day(offset: Int, high: Double) = mapOf(
                "icon" to "clear-day", "time" to now + offset * 86_400, "temperature_high" to high, "temperature_low" to 19.0,
                "precip_probability" to 0.4, "summary" to summary, "sunset_time" to now + 3600,
            )
            return mapOf(
                "currently" to mapOf("temperature" to temperature, "time" to now, "icon" to "clear-day"),
                "daily" to mapOf("summary" to "Warm week", "data" to listOf(day(0, 31.0), day(1, 30.0), day(2, 32.0))),
                "spray_timing" to listOf(
                    mapOf("start_time" to now - 3600, "end_time" to now + 3600, "recommendation" to "good"),
                    mapOf("start_time" to now + 3600, "end_time" to now + 7200, "recommendation" to "bad"),
                ),
            )
        }
    }
}
