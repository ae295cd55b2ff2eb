/*
 * Runs MainActivity under Robolectric and checks the home tab's list: which items show and which
 * activity each click starts. Each started activity is read from the shadow's next started intent,
 * not by building the target screen. Tests needing server data start the server and stop it in
 * finally. Feature switches are remote config defaults set before the activity is built. Each read
 * of the home list measures and lays it out at 1080 by 10000 so every item is bound. Other tests
 * cover the quick-start reset, the spray time widget colour and chat bot feedback written to
 * Firestore.
 */
package com.lanrotro.plantix.home

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.NavHostFragment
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
import com.lanrotro.plantix.crop_advisory.CropAdvisoryActivity
import com.lanrotro.plantix.diagnosis_camera.HealthCheckTest.Companion.waitFor
import com.lanrotro.plantix.mainscreen_ui.fab_menu.MainFabContainer
import com.lanrotro.plantix.profit_calculator.ProfitCalculatorActivity
import com.lanrotro.plantix.useTestWorkManager
import com.lanrotro.plantix.weather.WeatherActivity
import com.lanrotro.plantix.weather.WeatherTest
import com.lanrotro.plantix.diagnosis_camera.CameraActivity
import com.lanrotro.plantix.fertilizer_calculator.FertilizerCalculatorActivity
import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.lanrotro.plantix.diagnosis.DiagnosisActivity
import com.lanrotro.plantix.diagnosis.DiagnosisOverviewArguments
import com.lanrotro.plantix.diagnosis_camera.HealthCheckTest
import com.lanrotro.plantix.diagnosis_camera.MediaStoreStandIn
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.weather.WeatherSprayTime
import com.lanrotro.plantix.weather_ui.PartOfTheDay
import com.lanrotro.plantix.weather_ui.RestOfTheDay
import com.lanrotro.plantix.weather_ui.SprayTimeWidget
import com.lanrotro.plantix.partner_dukaan.DukaanActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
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
 * The home tab of the main screen lists its items and each opens the screen it names.
 */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class HomeFragmentTest {

    @Test
    fun homeItemsOpenTheirScreens() {
        // use closes the scenario afterwards, so the activity is torn down even when an assertion
        // fails.
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                ShadowLooper.idleMainLooper()
                val homeItems = activity.findViewById<RecyclerView>(R.id.home_items)!!
                assertNotNull(homeItems)
                homeItems.measure(0, 0)
                homeItems.layout(0, 0, 1080, 10000)

                // The health check item is found by its view tag, the other items by their ids.
                val healthCheckButton = homeItems.findViewWithTag<View>("HEALTH_CHECK_BUTTON")
                healthCheckButton.performClick()
                // Each click is checked by the class of the next started intent, consumed in
                // order.
                assertEquals(
                    CameraActivity::class.java.name,
                    shadowOf(activity).nextStartedActivity.component?.className
                )

                homeItems.findViewById<View>(R.id.button_fertilizer)!!.performClick()
                assertEquals(
                    FertilizerCalculatorActivity::class.java.name,
                    shadowOf(activity).nextStartedActivity.component?.className
                )

                homeItems.findViewById<View>(R.id.button_advisory)!!.performClick()
                assertEquals(CropAdvisoryActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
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
        // The only weather entry, keyed by a coordinate string; the 31 the card waits for can come
        // only from it.
        StandInServer.start().store.table("weather")["12.97,77.59"] = WeatherTest.report(31.0, "Clear all day")
        try {
            app.appSettings.userCountryCode = "IN"
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            // The existing values are passed back as strings together with the switch, so other
            // keys keep their values.
            remoteConfig.setDefaults(remoteConfig.all.mapValues { it.value.asString() as Any } + ("profit_calc_enabled" to true))
            app.locationStorage.storeLocation(Location("gps").apply { latitude = 12.98; longitude = 77.6 })
            // Granted before the activity is built, together with the stored location above.
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val homeItems = activity.findViewById<RecyclerView>(R.id.home_items)!!
            // A lambda, so each call reads the text after the latest layout; a missing view gives
            // an empty string.
            val temperature = { homeItems.findViewById<TextView>(R.id.weather_temperature)?.text?.toString().orEmpty() }
            waitFor {
                homeItems.measure(0, 0); homeItems.layout(0, 0, 1080, 10000)
                temperature().contains("31")
            }
            assertEquals("Clear all day", homeItems.findViewById<TextView>(R.id.weather_summary)!!.text.toString())
            homeItems.findViewById<View>(R.id.current_weather)!!.performClick()
            assertEquals(WeatherActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

            // Walks from the title up through its parents to the first view with a click listener
            // and clicks that one.
            homeItems.findViewById<View>(R.id.profit_calc_title)!!.let { generateSequence(it) { v -> v.parent as? View } }
                .first { it.hasOnClickListeners() }.performClick()
            assertEquals(ProfitCalculatorActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

            // The chat bot button is the FAB container's first child.
            activity.findViewById<MainFabContainer>(com.lanrotro.plantix.R.id.mainFabContainer)!!.getChildAt(0).performClick()
            assertEquals(ChatBotActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
            // Scrolled to its end, the list's last card ends above the floating button, so a tap on the card reaches it.
            val last = homeItems.adapter!!.itemCount - 1
            homeItems.scrollToPosition(last)
            ShadowLooper.idleMainLooper()
            // Window y of a view's top edge.
            fun top(view: View) = IntArray(2).also(view::getLocationInWindow)[1]
            val lastCard = homeItems.layoutManager!!.findViewByPosition(last)!!
            // The last card's bottom must be at or above the FAB container's top, so the two do
            // not overlap.
            assertTrue(top(lastCard) + lastCard.height <= top(activity.findViewById(com.lanrotro.plantix.R.id.mainFabContainer)!!))

            // The shop's quality-checked banner (India) opens its page in a custom-tabs browser.
            val browser = ComponentName("com.example.browser", "Browser")
            // A browser for http view intents and a service for the custom tabs action are
            // registered, so the banner's page finds a custom-tabs package.
            val tabs = ComponentName("com.example.browser", "Tabs")
            shadowOf(app.packageManager).addActivityIfNotPresent(browser)
            shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http")
            })
            shadowOf(app.packageManager).addServiceIfNotPresent(tabs)
            shadowOf(app.packageManager).addIntentFilterForService(tabs, IntentFilter("android.support.customtabs.action.CustomTabsService"))
            homeItems.findViewById<View>(R.id.view_lab_test_products_button)!!.performClick()
            val page = shadowOf(activity).nextStartedActivity
            // The page goes to the registered browser package, and its last path segment is
            // quality-check.
            assertEquals("com.example.browser", page.`package`)
            assertEquals("quality-check", page.data?.pathSegments?.last())
        } finally {
            StandInServer.stop()
        }
    }

    /** Quick start puts the home list back at its top once: the action is used up, so a later home view does not replay it. */
    @Test
    fun quickStartResetOfHomeIsUsedUp() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        // The menu item is clicked through the shadow, and the looper is idled so navigation to
        // home settles.
        shadowOf(activity).clickMenuItem(com.lanrotro.plantix.R.id.menu_item_quickstart)
        ShadowLooper.idleMainLooper()
        val host = activity.supportFragmentManager.findFragmentById(com.lanrotro.plantix.R.id.main_nav_host_fragment) as NavHostFragment
        assertEquals(com.lanrotro.plantix.R.id.navigation_home, host.navController.currentDestination?.id)
        // A value left here would be read again by the next home view, so it must be gone after
        // the reset ran.
        assertNull(host.navController.currentBackStackEntry!!.savedStateHandle.get<String>("ARG_UI_ACTION"))
    }

    /** The chat bot button shows only while the remote switch leaves the chat bot on. */
    @Test
    fun disabledChatBotHasNoHomeButton() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // Same default merge as above, with the chat bot switch set so the FAB container ends up
        // with no children.
        remoteConfig.setDefaults(remoteConfig.all.mapValues { it.value.asString() as Any } + ("chat_bot_disabled" to true))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals(0, activity.findViewById<MainFabContainer>(com.lanrotro.plantix.R.id.mainFabContainer)!!.childCount)
    }

    /** The weather card's spray time for the rest of the day takes that recommendation's colour. */
    @Test
    fun sprayTimeForTheRestOfTheDayTakesItsRecommendationsColour() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.lanrotro.plantix.ui.R.style.Base_Theme_M3)
        // Both spans start now; the rest of the day lasts two hours, the part of the day one hour.
        val now = System.currentTimeMillis()
        val widget = SprayTimeWidget(context)
        widget.bindSprayTime(PartOfTheDay(now, now + 3_600_000, WeatherSprayTime.Recommendation.GOOD))
        // Bound after a GOOD part of the day, so the stroke must come from this later BAD binding.
        widget.bindSprayTime(RestOfTheDay(now, now + 7_200_000, WeatherSprayTime.Recommendation.BAD))
        assertEquals(ContextCompat.getColor(context, com.lanrotro.plantix.ui.R.color.m3_error_container), widget.strokeColor)
    }

    /**
     * A diagnosis made earlier shows in the gallery item with the pathogen the server found and opens
     * its result; a video promoted for the home screen opens its product.
     */
    @Test
    fun earlierDiagnosisAndPromotedVideoOpenTheirScreens() {
        val app = ApplicationProvider.getApplicationContext<App>()
        val server = StandInServer.start()
        try {
            // Rice lists pathogen 100050, which the server names Blast; the diagnosis item waits
            // for that name.
            server.store.table("crop_pathogens")["RICE"] = listOf(100050)
            server.store.table("pathogens")["100050"] = HealthCheckTest.pathogen(100050, "Blast", Crop.RICE)
            server.store.table("products")["p1"] = mapOf(
                "id" to "p1", "name" to "Neem oil", "category" to "pesticides", "retailer_ids" to listOf(7),
                "company" to mapOf("name" to "Agro Co"), "is_quality_checked" to true,
                "likes_count" to 0, "liked_by_me" to false, "peat_crop_ids" to emptyList<String>(),
            )
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            // The promoted videos are a JSON array in a remote config string; product_id p1
            // matches the product seeded above, which the video click opens.
            remoteConfig.setDefaults(remoteConfig.all.mapValues { it.value.asString() as Any } + ("dukaan_promoted_videos_main_home_screen" to
                """[{"reference":"https://youtu.be/abcdefghijk","video_duration_sec":30,"product_id":"p1"}]"""))
            // Media store, camera permission and work manager are set up before HealthCheckTest
            // takes and uploads the photo.
            MediaStoreStandIn.install()
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
            app.useTestWorkManager()
            // This image id is what the diagnosis intent must carry later.
            val imageId = HealthCheckTest.imageIdOf(HealthCheckTest.takeAndUploadPhoto(app))

            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val homeItems = activity.findViewById<RecyclerView>(R.id.home_items)!!
            val video = { homeItems.findViewById<RecyclerView>(R.id.video_carousel)?.getChildAt(0) }
            waitFor {
                homeItems.measure(0, 0); homeItems.layout(0, 0, 1080, 10000)
                homeItems.findViewById<TextView>(R.id.diagnosis_text)?.text == "Blast" && video() != null
            }
            // Climbs from the diagnosis text to its first ancestor with a click listener and
            // clicks it.
            generateSequence<View>(homeItems.findViewById(R.id.diagnosis_text)) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
            val opened = shadowOf(activity).nextStartedActivity
            assertEquals(DiagnosisActivity::class.java.name, opened.component?.className)
            // The extras must carry arguments equal to ones built from the uploaded image id.
            assertEquals(DiagnosisOverviewArguments(imageId), opened.extras!!.get("diagnosis_arguments"))

            video()!!.performClick()
            assertEquals(DukaanActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        } finally {
            StandInServer.stop()
        }
    }

    /** A chat the chat bot picked for feedback is asked about on the home tab once; the answer is stored. */
    @Test
    fun pendingChatBotFeedbackIsAskedOnHomeAndSent() {
        val app = ApplicationProvider.getApplicationContext<App>()
        app.useTestWorkManager()
        // Signed in as the app's AnonymousSignInWorker does it; the feedback worker sends for signed-in users only.
        FirebaseAuth.getInstance().signInAnonymously()
        app.userRepository.initializeAuthentication()
        // Stored before MainActivity is built, so home finds the pending chat on its first load.
        runBlocking { app.appSettings.setPendingChatBotFeedbackChatId("chat-7") }
        Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The icon must be shown and laid out with a size, not just present, before it is clicked.
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.negative_icon)?.let { it.isShown && it.width > 0 && it.height > 0 } == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.negative_icon)!!.performClick()
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.send_button) != null }
        val sheet = ShadowDialog.getLatestDialog()
        val group = sheet.findViewById<ViewGroup>(R.id.selection_group)!!
        (0 until group.childCount).map { group.getChildAt(it) as Button }.first { it.text == "Information is missing" }.performClick()
        sheet.findViewById<View>(R.id.send_button)!!.performClick()
        waitFor {
            // Each attempt runs a new query; the wait ends once one feedback document holds the
            // chat id as label, the answer key and the question key.
            FirebaseFirestore.getInstance().collection("feedback").get().result.documents.any {
                it.data!!["label"] == "chat-7" && it.data!!["multiple_choice_answer"] == "info_missing" &&
                    it.data!!["multiple_choice_question"] == "chat_bot_negative_neutral"
            }
        }
        // After sending, the pending id is cleared, so home does not ask about this chat again.
        assertNull(runBlocking { app.appSettings.pendingChatBotFeedbackChatId.first() })
    }
}
