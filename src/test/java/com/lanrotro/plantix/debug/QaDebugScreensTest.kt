package com.lanrotro.plantix.debug

import android.Manifest
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.view.children
import androidx.core.view.descendants
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.google.firebase.database.FirebaseDatabase
import com.lanrotro.plantix.App
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.R
import com.lanrotro.plantix.base.activities.MainActivity
import com.lanrotro.plantix.core.BuildInformation
import com.lanrotro.plantix.crop_ui.CropPresentation
import com.lanrotro.plantix.crop_ui.CropSelectionDialog
import com.lanrotro.plantix.debug.activities.DebugAdMobActivity
import com.lanrotro.plantix.debug.activities.DebugPathogenListActivity
import com.lanrotro.plantix.debug.activities.DebugOpenProfileByIdActivity
import com.lanrotro.plantix.debug.adapter.DebugItemsAdapter
import com.lanrotro.plantix.debug.drawer.DukaanDebugDrawerMenu
import com.lanrotro.plantix.debug.fragments.DebugChatBotFragment
import com.lanrotro.plantix.debug.fragments.DebugDevelopFragment
import com.lanrotro.plantix.debug.fragments.DebugProfitCalculatorFragment
import com.lanrotro.plantix.debug.model.DebugButtonItem
import com.lanrotro.plantix.diagnosis_camera.HealthCheckTest
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.forum.user.activity.ProfileActivity
import com.lanrotro.plantix.location.MockLocationService
import com.lanrotro.plantix.mainscreen_ui.MainScreenLocationViewModel
import com.lanrotro.plantix.tap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import standin.server.StandInServer

/**
 * Each page of the QA screen opens its debug screens, and its actions change what the app
 * shows (notifications, settings the next screens read).
 */
@RunWith(AppTestRunner::class)
class QaDebugScreensTest {

    private val app = RuntimeEnvironment.getApplication() as App

    /**
     * Tests write into this server's store tables, such as "pathogens", before opening the screen
     * that reads them.
     */
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandInServer.start()
        app.appSettings.isBoardingDone = true
        // The QA screen finishes on start when this preference is false, so every test that opens
        // it relies on this line.
        app.getSharedPreferences("GartenBank", Context.MODE_PRIVATE).edit()
            .putBoolean("is_qa_activity_active", true).commit()
    }

    @After
    fun tearDown() {
        StandInServer.stop()
    }

    /** Opens [page] through the QA screen's drawer, as a tester does, and returns its list. */
    private fun openPage(page: QaDebugFragment): Pair<QaDebugActivity, DebugItemsAdapter> {
        // A fresh QaDebugActivity is built on every call, so each page opens from the screen's
        // start page.
        val qa = Robolectric.buildActivity(QaDebugActivity::class.java, Intent(app, QaDebugActivity::class.java))
            .setup().get()
        ShadowLooper.idleMainLooper()
        // The cast gives access to performItemAction, which runs the NavigationView's item handler
        // as a tap would.
        val menu = qa.findViewById<NavigationView>(R.id.qa_navigation)!!.menu as MenuBuilder
        // Relies on the drawer items being in QaDebugFragment declaration order; for example,
        // ordinal 3 selects the fourth item.
        menu.performItemAction(menu.getItem(page.ordinal), 0)
        ShadowLooper.idleMainLooper()
        // The page fragment's root view is the list itself, and its adapter holds the page's
        // items.
        val list = qa.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.requireView() as RecyclerView
        return qa to list.adapter as DebugItemsAdapter
    }

    /** Clicks the first button whose label starts with [text]. */
    private fun Pair<QaDebugActivity, DebugItemsAdapter>.click(text: String) {
        // Calls the click listener directly with a throwaway View, so no layout is needed. first
        // throws NoSuchElementException when no button label starts with the text, and that
        // failure names the missing button.
        second.items.filterIsInstance<DebugButtonItem>().first { it.text.startsWith(text) }.onClickListener.onClick(View(first))
        // Draining the looper lets any intent, toast or dialog posted by the click appear before
        // the caller checks it.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun eachPageOpensItsScreens() {
        // Maps each page to label prefixes of its buttons that start another activity. A prefix
        // such as "Export " matches a label that continues after it.
        val screens = mapOf(
            QaDebugFragment.AB_TESTS to listOf("Start App-Boarding", "Start ChatBot", "Start Profit Calculator"),
            QaDebugFragment.SURVEYS to listOf("Start Groundhog survey", "Start Product Awareness survey", "Start USA survey"),
            QaDebugFragment.PROFIT_CALCULATOR to listOf("Start Calculator"),
            QaDebugFragment.CHAT_BOT to listOf("Start ChatBot"),
            QaDebugFragment.TEXT_TO_SPEECH to listOf(
                "Start TTS playground", "Start TTS-MediaPlayer playground", "Start Simple TTS-Highlight playground",
                "Start setup check", "Start STT playground",
            ),
            QaDebugFragment.LIBRARY to listOf("Open all pathogens"),
            QaDebugFragment.PLANT_PROTECTION_PRODUCT to listOf("Start Calculator"),
            QaDebugFragment.DEVELOP to listOf(
                "Export ", "Remote Config Values", "Open Post by Key", "Show Post Key Request",
                "Tokenize activity", "Open Debug Static Tooltips", "Open Debug recycler view Tooltips",
                "Open Material 3 theme", "Open Youtube debug", "Open Button colors", "Open Load Web-Bitmaps",
                "Open Pesticides Calc", "Open Indicators", "Open Debug Animated vectors",
            ),
        )
        for ((page, buttons) in screens) {
            val qaPage = openPage(page)
            // The Develop page lists its screen buttons only after "Show dev options" has been
            // clicked.
            if (page == QaDebugFragment.DEVELOP) qaPage.click("Show dev options")
            for (button in buttons) {
                qaPage.click(button)
                // nextStartedActivity removes the intent it returns, so each button's intent is
                // read once. If a button started nothing, the component!! on the next line fails.
                val intent = shadowOf(app).nextStartedActivity
                @Suppress("UNCHECKED_CAST")
                val screen = Class.forName(intent.component!!.className) as Class<out Activity>
                val opened = Robolectric.buildActivity(screen, intent).setup().get()
                ShadowLooper.idleMainLooper()
                // The button label is the assertion message, so a failure names the screen that
                // closed itself.
                assertFalse(button, opened.isFinishing)
                assertNotNull(button, opened.window.decorView.findViewById(android.R.id.content))
            }
        }
    }

    @Test
    fun adMobScreenShowsEachTabsFailedLoad() {
        val develop = openPage(QaDebugFragment.DEVELOP)
        val fragment = develop.first.supportFragmentManager.findFragmentById(R.id.fragment_container) as DebugDevelopFragment
        // The playground is listed in debug builds only; the tests build a release one.
        fragment.buildInformation = object : BuildInformation by fragment.buildInformation { override val isDebug = true }
        develop.click("Show dev options")
        develop.click("AdMob Playground")
        val admob = Robolectric.buildActivity(DebugAdMobActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val tabs = admob.findViewById<TabLayout>(R.id.tab_layout)!!
        // Expected text prefixes for tabs 0, 1 and 2, checked in that order.
        val errors = listOf("BANNER\n\nError: code[3]", "Error on loading ad.", "Error: No ad for NATIVE_AD_UNIT_ID")
        for ((position, error) in errors.withIndex()) {
            tap(tabs.getTabAt(position)!!.view)
            // Advances the main looper by one second, running tasks scheduled within that second
            // as well as those due now.
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
            // The pager's fragments are looked up by the tags "f0", "f1" and "f2", one per tab
            // position.
            val page = admob.supportFragmentManager.findFragmentByTag("f$position")!!.requireView() as ViewGroup
            // The second tab shows its error only after its interstitial image is tapped.
            if (position == 1) tap(page.findViewById<View>(R.id.interstitial_image_ad)!!)
            ShadowLooper.idleMainLooper()
            // descendants covers nested views too, so the error text can sit at any depth of the
            // page.
            assertTrue(error, page.descendants.any { it is TextView && it.text.startsWith(error) })
            assertFalse(admob.isFinishing)
        }
    }

    @Test
    fun notificationsPagePostsAndClearsExampleNotifications() {
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        val page = openPage(QaDebugFragment.NOTIFICATIONS)
        page.click("Show single notifications")
        // Without POST_NOTIFICATIONS the page shows this toast and posts nothing.
        assertEquals("No permissions.", ShadowToast.getTextOfLatestToast())
        assertTrue(manager.allNotifications.isEmpty())

        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        page.click("Show single notifications")
        assertEquals(
            "One or more diseases occurred nearby",
            manager.allNotifications.single().extras.getCharSequence(Notification.EXTRA_TITLE).toString()
        )
        page.click("Show group notifications")
        // After one single notification, the group button brings the total to five.
        assertEquals(5, manager.allNotifications.size)
        page.click("Clear all notifications")
        // The clear button leaves three of the five notifications posted.
        assertEquals(3, manager.allNotifications.size)

        // Finds the notification with tag "2" and id 1000002 and fires its "Cancel" action. The
        // action toasts and brings the count from three to two.
        manager.getNotification("2", 1000002).actions.single { it.title == "Cancel" }.actionIntent.send()
        ShadowLooper.idleMainLooper()
        assertEquals("Clicked cancel on Single (2)", ShadowToast.getTextOfLatestToast())
        assertEquals(2, manager.allNotifications.size)
    }

    @Test
    fun libraryPageSendsAPathogenAlertForTheEnteredId() {
        // Seeds pathogen 100321 so the alert has data to show.
        server.store.table("pathogens")["100321"] = HealthCheckTest.pathogen(100321, "Late Blight", Crop.WHEAT)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val page = openPage(QaDebugFragment.LIBRARY)
        page.click("Enter Id")
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.debug_text_input)!!.setText("100321")
        dialog.findViewById<Button>(R.id.button)!!.performClick()

        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        // The alert is posted after background work, so the test polls rather than checking once.
        await {
            manager.allNotifications.any { it.extras.getCharSequence(Notification.EXTRA_TITLE).toString().contains("Late Blight") }
        }
    }

    @Test
    fun pathogenListShowsImagesOfACropWithoutOwnPhotos() {
        // Grown on wheat and rice, with photos of wheat only.
        server.store.table("pathogens")["100321"] = HealthCheckTest.pathogen(100321, "Late Blight", Crop.WHEAT) +
            ("host_ids" to listOf(Crop.WHEAT.key, Crop.RICE.key))
        openPage(QaDebugFragment.LIBRARY).click("Open all pathogens")
        val screen = Robolectric.buildActivity(DebugPathogenListActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.list)!!
        // Layout is repeated on every round because rows appear only once the loaded data is laid
        // out.
        await { list.measure(0, 0); list.layout(0, 0, 1080, 1920); list.findViewHolderForAdapterPosition(0) != null }
        // Search by crop: rice.
        screen.findViewById<View>(R.id.search)!!.performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView.performItemClick(null, 0, 0)
        ShadowLooper.idleMainLooper()
        val crops = screen.supportFragmentManager.fragments.filterIsInstance<CropSelectionDialog>().single()
            .requireView().findViewById<RecyclerView>(R.id.crop_selection_list)!!
        crops.measure(0, 0)
        crops.layout(0, 0, 1080, 1920)
        val rice = app.getString(CropPresentation[Crop.RICE].nameRes)
        // Chooses the crop row whose text equals rice's name in the app's locale, rather than
        // relying on the row's position.
        tap(crops.children.first { row -> (row as? ViewGroup)?.descendants?.any { it is TextView && it.text.toString() == rice } == true })
        await { list.measure(0, 0); list.layout(0, 0, 1080, 1920); list.findViewHolderForAdapterPosition(0) != null }

        // Taps "show images" on the first rice result; the test passes if the screen does not
        // finish afterwards.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.show_images_button)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(screen.isFinishing)
    }

    @Test
    fun resetButtonsClearTheSeenBoardings() {
        val calc = openPage(QaDebugFragment.PROFIT_CALCULATOR)
        val calcSettings = (calc.first.supportFragmentManager.findFragmentById(R.id.fragment_container)
            as DebugProfitCalculatorFragment).profitCalculatorSettings
        // The flag is set to true first, so the reset has something to clear.
        runBlocking { calcSettings.setFinancialOverviewBoardingShown(true) }
        calc.click("Reset boarding")
        // The reset completes asynchronously, so the flow's first value is polled until it reads
        // false.
        await { runBlocking { !calcSettings.isFinancialOverviewBoardingShown().first() } }

        val chat = openPage(QaDebugFragment.CHAT_BOT)
        val chatSettings = (chat.first.supportFragmentManager.findFragmentById(R.id.fragment_container)
            as DebugChatBotFragment).chatBotSettings
        runBlocking { chatSettings.setChatBotDisclaimerSeen(true) }
        chat.click("Reset Disclaimer seen")
        await { runBlocking { !chatSettings.isChatBotDisclaimerSeen().first() } }
        assertEquals("Reset.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun openProfileByIdStartsTheProfile() {
        // Writes the profile under USER_PROFILE/ravi for the profile screen to load.
        FirebaseDatabase.getInstance().reference.child("USER_PROFILE").child("ravi")
            .updateChildren(mapOf<String, Any>("name" to "Ravi", "language" to "en"))
        val debug = Robolectric.buildActivity(DebugOpenProfileByIdActivity::class.java).setup().get()
        // The form is the content view's first child: the EditText is at index 0 and the submit
        // view at index 1.
        val form = debug.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
        (form.getChildAt(0) as EditText).setText("ravi")
        form.getChildAt(1).performClick()
        // The profile screen is built from the intent the debug activity started, with "ravi" as
        // the entered id.
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, shadowOf(debug).nextStartedActivity).setup().get()
        await { profile.findViewById<TextView>(R.id.activity_profile_screen_name)!!.text.toString() == "Ravi" }
        assertFalse(profile.isFinishing)
    }

    /**
     * Polls up to 100 times, 50 ms apart, draining the main looper before each check. It stops at
     * the first true result and throws AssertionError after about five seconds.
     */
    private fun await(condition: () -> Boolean) {
        repeat(100) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("Condition not met.")
    }

    @Test
    fun developPageDeactivatesTheQaScreen() {
        val page = openPage(QaDebugFragment.DEVELOP)
        page.click("Deactivate Options")
        // The button clears the QA setting and starts MainActivity.
        assertFalse(app.appSettings.isQaActivityActive(true))
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        // With the setting off, a newly built QA screen finishes immediately.
        assertTrue(Robolectric.buildActivity(QaDebugActivity::class.java).setup().get().isFinishing)
    }

    @Test
    fun mainScreenDebugDrawerStopsTheMockLocation() {
        val prefs = app.getSharedPreferences("GartenBank", Context.MODE_PRIVATE)
        // Marks a mock location as running, so stopping it has an effect the test can check.
        prefs.edit().putBoolean("mock_location_active", true).commit()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // MainActivity binds this drawer itself in the alpha flavor; the tests build the default flavor.
        DukaanDebugDrawerMenu().bindToActivity(
            main, main.locationStorage, ViewModelProvider(main)[MainScreenLocationViewModel::class.java]
        )
        ShadowLooper.idleMainLooper()
        // The drawer overlay is a fragment under this tag, and its single RecyclerView is the
        // menu.
        val drawer = main.supportFragmentManager.findFragmentByTag("MainActivity@DrawerOverlayFragment")!!.requireView()
        val menu = (drawer as ViewGroup).descendants.filterIsInstance<RecyclerView>().single()
        // The menu's buttons exist only after a manual measure and layout.
        menu.measure(0, 0)
        menu.layout(0, 0, 700, 2000)
        menu.children.filterIsInstance<Button>().first { it.text == "Stop mock location" }.performClick()

        assertFalse(prefs.getBoolean("mock_location_active", true))
        // nextStoppedService reports the stopService intent, which must name MockLocationService.
        assertEquals(MockLocationService::class.java.name, shadowOf(app).nextStoppedService.component?.className)
    }
}
