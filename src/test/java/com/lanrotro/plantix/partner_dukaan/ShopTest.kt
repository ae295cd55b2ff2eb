/*
 * Tests the shop feature end to end under Robolectric against a local server whose store tables
 * setUp seeds with two retailers and two products: one sold near the stored location, one far
 * away. Tests store a location, open the shop tab of MainActivity or a DukaanActivity, find and
 * click views through text and id searches that scroll lists, and poll with await, which advances
 * the main looper clock. Room is cleared before each test and WorkManager runs through its test
 * driver, so request workers and the timeout work run only when a test marks their constraints or
 * delay as met. requestUreaGold goes through the request form until the server holds the request
 * and the timeout work exists.
 */
package com.lanrotro.plantix.partner_dukaan

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import android.location.Location
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.RemoteMessage
import com.lanrotro.plantix.App
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.R
import com.lanrotro.plantix.base.activities.MainActivity
import com.lanrotro.plantix.base.activities.MainStack
import com.lanrotro.plantix.data.database.room.DatabaseProvider
import com.lanrotro.plantix.data.database.room.entities.DukaanShopEntity
import com.lanrotro.plantix.data.repositories.worker.DukaanProductRequestWorker
import com.lanrotro.plantix.domain.dukaan.DukaanShopAndDistance
import com.lanrotro.plantix.dukaan_ui.DukaanProductSearchDialog
import com.lanrotro.plantix.fcm.FirebaseMessageService
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl
import com.lanrotro.plantix.partner_dukaan.adapter.DukaanProductItemsAdapter
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductNearbyShopsHeadItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductNoShopsAvailableItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductShopsLoadingItem
import com.lanrotro.plantix.partner_dukaan.ui.DukaanShopRowItem
import com.lanrotro.plantix.ui.recycler_view.PayloadDiffCallback
import com.lanrotro.plantix.useTestWorkManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import standin.server.StandInServer
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/** The shop tab lists what is sold near the stored location; products open, are liked and requested. */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class ShopTest {

    private val app = RuntimeEnvironment.getApplication() as App
    private lateinit var server: StandInServer

    /**
     * The order matters: the server and an empty database must exist before any screen loads, and
     * the seeded tables before the first fetch.
     */
    @Before
    fun setUp() {
        server = StandInServer.start()
        // Products and shops cached by earlier tests in this JVM go.
        thread { DatabaseProvider.getInstance(app, CaughtExceptionHandlerImpl()).clearAllTables() }.join()
        app.useTestWorkManager()
        app.appSettings.isBoardingDone = true
        app.appSettings.userCountryCode = "IN"
        // The task is checked at once, so this only passes if sign-in has completed by the time
        // the call returns.
        assertTrue(FirebaseAuth.getInstance().signInAnonymously().isSuccessful)
        // Retailer 7 is about 1.5 km from the stored 17.4, 78.5: 0.01° of latitude is about 1.11
        // km and 0.01° of longitude is about 1.06 km there. Retailer 8 is over a thousand km away.
        server.store.table("retailers")["7"] = retailer(7, 17.41, 78.51, stocked = "p1")
        server.store.table("retailers")["8"] = retailer(8, 28.6, 77.2, stocked = "p2")
        // p1 starts with 4 likes. product() links p1 to retailer 7 and p2 to retailer 8.
        server.store.table("products")["p1"] = product("p1", "Neem oil", "pesticides", likes = 4)
        server.store.table("products")["p2"] = product("p2", "Urea gold", "fertilizers", likes = 0)
    }

    @After
    fun tearDown() {
        // Stops the server so the next test's setUp starts a new one.
        StandInServer.stop()
    }

    @Test
    fun shopTabListsWhatIsSoldNearbyAndAProductIsLiked() {
        storeLocation()
        val home = shopTab()
        // The list loads from the server in the background, so the test polls before reading it.
        await { find(home, "Neem oil") != null }
        assertTrue(find(home, "Krishi Kendra 7") != null)
        // Retailer 8 and its product are 1,200 km away.
        assertNull(find(home, "Krishi Kendra 8"))
        assertNull(find(home, "Urea gold"))

        // Tapping the product starts a DukaanActivity, which open checks and builds.
        clickable(find(home, "Neem oil")!!).performClick()
        val details = open(shadowOf(home).nextStartedActivity)
        await { find(details, "Neem oil") != null && button(details, R.id.like_button) != null }
        clickable(button(details, R.id.like_button)!!).performClick()
        // The like reaches the server's likes table under a key that begins with "p1/".
        await { server.store.table("likes").keys.any { it.startsWith("p1/") } }
        // 4 likes kept by the server, and this one.
        await { find(button(details, R.id.like_button)!!, "5") != null }

        // The shop's contact sheet gives its distance and town, with the unit once.
        clickable(find(details, "Krishi Kendra 7")!!).performClick()
        // The sheet sits in the child fragments of the fragment now shown in the details screen's
        // nav host; single() fails if there is none or more than one.
        val sheet = (details.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment).childFragmentManager
            .primaryNavigationFragment!!.childFragmentManager.fragments.filterIsInstance<DukaanShopContactBottomSheetDialog>().single()
        await { sheet.view?.findViewById<TextView>(R.id.distance_to_shop)?.text?.contains("Town 7") == true }
        val distance = sheet.requireView().findViewById<TextView>(R.id.distance_to_shop)!!.text.toString()
        // A split on the unit gives 2 parts only if the unit occurs exactly once, as in "1.5 km,
        // Town 7".
        assertTrue(distance, distance.contains("1.5") && distance.split(app.getString(R.string.unit_short_kilometre)).size == 2)
    }

    @Test
    fun allShopsListsTheRetailersNearTheStoredLocation() {
        storeLocation()
        val home = shopTab()
        await { find(home, "Krishi Kendra 7") != null }
        // The entry is found by its title string from the resources.
        val allShops = app.getString(R.string.dukaan_home_browse_shops_title)
        await { find(home, allShops) != null }
        clickable(find(home, allShops)!!).performClick()
        val shops = open(shadowOf(home).nextStartedActivity)
        await { find(shops, "Krishi Kendra 7") != null }
        // Retailer 8 is too far away to be listed.
        assertNull(find(shops, "Krishi Kendra 8"))
    }

    @Test
    fun productNotInStockNearbyIsRequestedWithContactDetails() {
        val workManager = requestUreaGold()
        // single() fails unless exactly one request reached the server.
        val request = server.store.table("product_requests").values.single().toString()
        assertTrue(request, request.contains("p2") && request.contains("+919876543210"))

        // No shop answers in time: the timeout notification follows.
        WorkManagerTestInitHelper.getTestDriver(app)!!
            .setInitialDelayMet(workManager.getWorkInfosForUniqueWork("product_request_timeout__p2").get().single().id)
        // Completes once the timeout work has run and posted a notification.
        await { shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.isNotEmpty() }
    }

    @Test
    fun aShopsAnswerNotifiesAndItsTapOpensTheRequestedProduct() {
        val workManager = requestUreaGold()
        // The server's push when a shop stocks the requested product.
        val push = Bundle().apply { putString("event", "product_request_recipient.product_stocked"); putString("product_id", "p2") }
        // Delivered on the test thread here.
        Robolectric.setupService(FirebaseMessageService::class.java).onMessageReceived(RemoteMessage(push))
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        await { notifications.allNotifications.isNotEmpty() }
        // The answer ends the wait: no timeout notification follows.
        await { workManager.getWorkInfosForUniqueWork("product_request_timeout__p2").get().single().state == WorkInfo.State.CANCELLED }

        // The shadow gives back the intent the notification's PendingIntent was built from.
        val tap = shadowOf(notifications.allNotifications.single().contentIntent).savedIntent
        // The tap must resolve to exactly one intent, and open checks that it targets
        // DukaanActivity.
        val details = open(MainStack.IntentResolver.getIntents(tap).single())
        await { find(details, "Urea gold") != null }
    }

    @Test
    fun aNumberTypedWithSpacesIsSentWithItsCountryCodeOnce() {
        requestUreaGold(phoneNumber = "98765 43210")
        val request = server.store.table("product_requests").values.single().toString()
        // The quotes make the whole value match: "98765 43210" must arrive with its spaces removed
        // and "+91" added once.
        assertTrue(request, request.contains("\"+919876543210\""))
    }

    @Test
    fun productDetailsRowsFollowAListThatShrinks() {
        val adapter = DukaanProductItemsAdapter()
        adapter.updateItems(listOf(DukaanProductShopsLoadingItem, DukaanProductNoShopsAvailableItem, DukaanProductNearbyShopsHeadItem(false)))
        // The head row changes while the rows before it go.
        adapter.updateItems(listOf(DukaanProductNearbyShopsHeadItem(true)))
        // After the update, the adapter holds only the new head item.
        assertEquals(listOf(DukaanProductNearbyShopsHeadItem(true)), adapter.items)
    }

    @Test
    fun aShopRowWhoseDistanceChangedIsRebound() {
        // Builds the same shop row with only its distance changed, so DiffUtil sees the same item
        // with new contents.
        fun row(km: Double) = DukaanShopRowItem(DukaanShopAndDistance(DukaanShopEntity(
            7, "Krishi Kendra 7", "Main road", "Town 7", false, "+9100000007", null, emptyMap(), 17.41, 78.51, 0L), km))
        val changed = mutableListOf<Int>()
        // Only onChanged records anything; inserts, moves and removals are ignored.
        DiffUtil.calculateDiff(PayloadDiffCallback.Default(listOf(row(1.5)), listOf(row(3.0)))).dispatchUpdatesTo(object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) {}
            override fun onRemoved(position: Int, count: Int) {}
            override fun onMoved(fromPosition: Int, toPosition: Int) {}
            override fun onChanged(position: Int, count: Int, payload: Any?) { changed += position }
        })
        // The row is reported as changed at position 0, so it is bound again with its new
        // distance.
        assertEquals(listOf(0), changed)
    }

    /** Requests the product sold only far away, as the details screen does, until the server holds the request. */
    private fun requestUreaGold(phoneNumber: String = "9876543210"): WorkManager {
        // Needs a stored location and the notification permission; the timeout notification is
        // posted later on SDK 35.
        storeLocation()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val details = open(DukaanActivity.getStartIntent(app, DukaanProductDetailsArguments("p2", "dukaan_home")))
        await { button(details, R.id.product_request_button) != null }
        button(details, R.id.product_request_button)!!.performClick()
        ShadowLooper.idleMainLooper()
        val submit = details.findViewById<View>(R.id.submit_button)!!
        details.findViewById<EditText>(R.id.name_input)!!.setText("Ravi")
        // "1234567890" is rejected: submit stays disabled and the field shows the sign-in phone
        // number error.
        details.findViewById<EditText>(R.id.phone_number_input)!!.setText("1234567890")
        assertTrue(!submit.isEnabled)
        assertEquals(app.getString(R.string.sign_in_error_phone_number),
            details.findViewById<TextInputLayout>(R.id.phone_number_input_layout)!!.error.toString())
        details.findViewById<EditText>(R.id.phone_number_input)!!.setText(phoneNumber)
        assertTrue(submit.isEnabled)
        submit.performClick()

        val workManager = WorkManager.getInstance(app)
        // The worker is found by its tag, its class name. It runs only once the test driver marks
        // all its constraints as met.
        await { workManager.getWorkInfosByTag(DukaanProductRequestWorker::class.java.name).get().isNotEmpty() }
        workManager.getWorkInfosByTag(DukaanProductRequestWorker::class.java.name).get().forEach {
            WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(it.id)
        }
        await { server.store.table("product_requests").isNotEmpty() }
        // The timeout work is unique per product; its name ends in the product id.
        await { workManager.getWorkInfosForUniqueWork("product_request_timeout__p2").get().isNotEmpty() }
        return workManager
    }

    /**
     * Opens the product search on top of the shop tab fragment and checks that a query filters the
     * list and that the tapped product's id reaches the callback.
     */
    @Test
    fun searchFiltersTheProductsAndHandsThePickedOneBack() {
        storeLocation()
        val home = shopTab()
        val tab = (home.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!
        var picked: String? = null
        // As the health check's product search shows it.
        DukaanProductSearchDialog.show(tab, emptyList(), "diagnosis") { product, _ -> picked = product?.productId }
        ShadowLooper.idleMainLooper()
        val dialog = tab.childFragmentManager.fragments.filterIsInstance<DukaanProductSearchDialog>().single()
        // The second argument submits the query.
        dialog.requireView().findViewById<SearchView>(R.id.search_view)!!.setQuery("neem", true)
        await { find(dialog.requireView(), "Neem oil") != null }
        assertNull(find(dialog.requireView(), "Urea gold"))
        clickable(find(dialog.requireView(), "Neem oil")!!).performClick()
        ShadowLooper.idleMainLooper()
        // The callback received p1, the product that was tapped.
        assertEquals("p1", picked)
    }

    @Test
    fun withoutAStoredLocationTheShopTabAsksForOne() {
        // No location is stored here, so the tab shows an allow button in place of products.
        val home = shopTab()
        await { button(home, R.id.allow_button) != null }
        assertNull(find(home, "Neem oil"))
    }

    private fun shopTab(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Selecting the item switches tabs; idling completes the navigation before the destination
        // is asserted.
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation_bar)!!.selectedItemId = R.id.navigation_dukaan
        ShadowLooper.idleMainLooper()
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment
        assertEquals(R.id.navigation_dukaan, host.navController.currentDestination?.id)
        return activity
    }

    private fun open(intent: Intent): AppCompatActivity {
        // Fails if the intent does not target DukaanActivity.
        assertEquals(DukaanActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(DukaanActivity::class.java, intent).setup().get()
    }

    private fun storeLocation() {
        // A fix near retailer 7 with the current time.
        app.locationStorage.storeLocation(Location("gps").apply {
            latitude = 17.4
            longitude = 78.5
            time = System.currentTimeMillis()
        })
    }

    private fun await(condition: () -> Boolean) {
        // Each of up to 200 rounds moves the looper clock 50 ms and sleeps 50 ms of real time, so
        // background work can post results. The whole wait lasts about ten seconds before it
        // fails.
        repeat(200) {
            // Moves the clock on, so debounces and delayed posts run.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            if (condition()) return
            Thread.sleep(50)
        }
        error("condition not met")
    }

    /**
     * Matches the full text exactly, not a part of it.
     */
    private fun find(activity: Activity, text: String): View? = find(activity.window.decorView, text)

    /**
     * The first shown view with that id, found by the same scrolling search.
     */
    private fun button(activity: Activity, id: Int): View? = scan(activity.window.decorView) { it.id == id }

    private fun find(root: View, text: String): View? = scan(root) { it is TextView && it.text.toString() == text }

    /** The first shown view that matches, looked for down each list of the screen from its top. */
    private fun scan(root: View, match: (View) -> Boolean): View? {
        // Only lists that could scroll at the start are searched. They are reset to the top, then
        // in up to 100 rounds the shown views are checked and the first list that can still move
        // down scrolls by half its height. Returns null once no list can scroll further.
        val lists = views(root).filterIsInstance<RecyclerView>().filter { it.canScrollVertically(1) || it.canScrollVertically(-1) }
        lists.forEach { it.scrollToPosition(0) }
        ShadowLooper.idleMainLooper()
        repeat(100) {
            views(root).firstOrNull { it.isShown && match(it) }?.let { return it }
            val list = lists.firstOrNull { it.canScrollVertically(1) } ?: return null
            list.scrollBy(0, list.height / 2)
            ShadowLooper.idleMainLooper()
        }
        return null
    }

    /**
     * Preorder: the view, then each child's subtree in order, built lazily.
     */
    private fun views(view: View): Sequence<View> = sequenceOf(view) +
        ((view as? ViewGroup)?.let { group -> (0 until group.childCount).asSequence().flatMap { views(group.getChildAt(it)) } } ?: emptySequence())

    /** The view itself, else the inner or outer view that takes its clicks. */
    private fun clickable(view: View): View = views(view).firstOrNull { it.hasOnClickListeners() }
        ?: generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }

    /**
     * Data for a retailer as the server returns it, with the name, town and phone number built
     * from id.
     */
    private fun retailer(id: Int, latitude: Double, longitude: Double, stocked: String) = mapOf(
        "id" to id, "name" to "Krishi Kendra $id", "address" to "Main road", "store_front_image_urls" to emptyList<String>(),
        "town" to "Town $id", "latitude" to latitude, "longitude" to longitude, "phone_number" to "+910000000$id",
        "product_stocked_dates" to mapOf(stocked to "2026-12-01T00:00:00Z"),
    )

    /**
     * Data for a product as the server returns it; retailer_ids is [7] for p1 and [8] for any
     * other id.
     */
    private fun product(id: String, name: String, category: String, likes: Int) = mapOf(
        "id" to id, "name" to name, "category" to category, "retailer_ids" to listOf(if (id == "p1") 7 else 8),
        "company" to mapOf("name" to "Agro Co"), "is_quality_checked" to true,
        "likes_count" to likes, "liked_by_me" to false, "peat_crop_ids" to emptyList<String>(),
    )
}
