package com.lanrotro.plantix.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import android.Manifest
import android.location.Location
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lanrotro.plantix.App
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.base.activities.MainActivity
import com.lanrotro.plantix.chat_bot.ChatBotActivity
import com.lanrotro.plantix.diagnosis_camera.HealthCheckTest.Companion.waitFor
import com.lanrotro.plantix.mainscreen_ui.fab_menu.MainFabContainer
import com.lanrotro.plantix.profit_calculator.ProfitCalculatorActivity
import com.lanrotro.plantix.weather.WeatherActivity
import com.lanrotro.plantix.weather.WeatherTest
import com.lanrotro.plantix.diagnosis_camera.CameraActivity
import com.lanrotro.plantix.fertilizer_calculator.FertilizerCalculatorActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import standin.server.StandInServer

/**
 * J3: the home tab of the main screen lists its items and each opens the screen it names.
 */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class HomeFragmentTest {

    @Test
    fun homeItemsOpenTheirScreens() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                ShadowLooper.idleMainLooper()
                val homeItems = activity.findViewById<RecyclerView>(R.id.home_items)!!
                assertNotNull(homeItems)
                homeItems.measure(0, 0)
                homeItems.layout(0, 0, 1080, 10000)

                val healthCheckButton = homeItems.findViewWithTag<View>("HEALTH_CHECK_BUTTON")
                healthCheckButton.performClick()
                assertEquals(
                    CameraActivity::class.java.name,
                    shadowOf(activity).nextStartedActivity.component?.className
                )

                homeItems.findViewById<View>(R.id.button_fertilizer)!!.performClick()
                assertEquals(
                    FertilizerCalculatorActivity::class.java.name,
                    shadowOf(activity).nextStartedActivity.component?.className
                )
            }
        }
    }

    /**
     * The weather card shows what the weather server answers for the stored location; the card,
     * the profit calculator item (India) and the chat bot button open their screens.
     */
    @Test
    fun weatherProfitAndChatBotItemsOpenTheirScreens() {
        val app = RuntimeEnvironment.getApplication() as App
        StandInServer.start().store.table("weather")["12.97,77.59"] = WeatherTest.report(31.0, "Clear all day")
        try {
            app.appSettings.userCountryCode = "IN"
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            remoteConfig.setDefaults(remoteConfig.all.mapValues { it.value.asString() as Any } + ("profit_calc_enabled" to true))
            app.locationStorage.storeLocation(Location("gps").apply { latitude = 12.98; longitude = 77.6 })
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val homeItems = activity.findViewById<RecyclerView>(R.id.home_items)!!
            val temperature = { homeItems.findViewById<TextView>(R.id.weather_temperature)?.text?.toString().orEmpty() }
            waitFor {
                homeItems.measure(0, 0); homeItems.layout(0, 0, 1080, 10000)
                temperature().contains("31")
            }
            assertEquals("Clear all day", homeItems.findViewById<TextView>(R.id.weather_summary)!!.text.toString())
            homeItems.findViewById<View>(R.id.current_weather)!!.performClick()
            assertEquals(WeatherActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

            homeItems.findViewById<View>(R.id.profit_calc_title)!!.let { generateSequence(it) { v -> v.parent as? View } }
                .first { it.hasOnClickListeners() }.performClick()
            assertEquals(ProfitCalculatorActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

            activity.findViewById<MainFabContainer>(com.lanrotro.plantix.R.id.mainFabContainer)!!.getChildAt(0).performClick()
            assertEquals(ChatBotActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        } finally {
            StandInServer.stop()
        }
    }

    /** The chat bot button shows only while the remote switch leaves the chat bot on. */
    @Test
    fun disabledChatBotHasNoHomeButton() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.setDefaults(remoteConfig.all.mapValues { it.value.asString() as Any } + ("chat_bot_disabled" to true))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals(0, activity.findViewById<MainFabContainer>(com.lanrotro.plantix.R.id.mainFabContainer)!!.childCount)
    }
}
