/*
 * Drives the fertilizer calculator end to end under Robolectric. setUp seeds the server's crop NPK
 * and product tables and the settings the screens read. The test opens the calculator from the
 * home list, picks crops from a dialog, enters plot sizes and reads the urea amount of the first
 * mix, then opens that mix's product list. Each read of the content list first measures and lays
 * it out, because a RecyclerView binds only the rows a layout pass places. tearDown stops the
 * server after each test.
 */
package com.lanrotro.plantix.fertilizer_calculator

import android.view.View
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.lanrotro.plantix.App
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.base.activities.MainActivity
import com.lanrotro.plantix.crop_ui.CropPresentation
import com.lanrotro.plantix.diagnosis_camera.HealthCheckTest.Companion.waitFor
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.fertilizer_calculator.ui.AreaValueInputView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import standin.server.StandInServer

/** Home's calculator takes the chosen crop's NPK from the server; the plot size and unit entered give the mix amounts, a mix its shop products. */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class FertilizerCalculatorTest {

    private val app = RuntimeEnvironment.getApplication() as App

    @Before
    fun setUp() {
        val server = StandInServer.start()
        // Every crop gets 120/46/60, so the N value reads 120 for any crop except the one
        // overridden below.
        Crop.values().forEach { crop ->
            server.store.table("crops")[crop.key] = mapOf("host_id" to crop.key, "n_opt" to 120, "p_opt" to 46, "k_opt" to 60)
        }
        // Wheat needs twice the NPK of the other crops.
        server.store.table("crops")[Crop.WHEAT.key] = mapOf("host_id" to Crop.WHEAT.key, "n_opt" to 240, "p_opt" to 92, "k_opt" to 120)
        // A single fertilizer product with 46 nitrogen and no phosphorus or potassium; the last
        // wait finds it by its name on the mix's product screen.
        server.store.table("products")["u1"] = mapOf(
            "id" to "u1", "name" to "Urea Gold", "category" to "fertilizers", "retailer_ids" to listOf(7),
            "company" to mapOf("name" to "Agro Co"), "is_quality_checked" to true, "likes_count" to 0, "liked_by_me" to false,
            "peat_crop_ids" to emptyList<String>(), "category_extension" to mapOf("nitrogen" to 46, "phosphorus" to 0, "potassium" to 0),
        )
        app.appSettings.isBoardingDone = true
        // A user of the shop (the app stores the id once the terms are accepted).
        app.appSettings.userIdSync = "farmer-1"
        // Country and shop availability are set before any activity is built, so every screen the
        // test opens sees them.
        app.appSettings.userCountryCode = "IN"
        app.appSettings.setHasDukaanShopsNearby(true)
    }

    @After
    fun tearDown() {
        // Stopping the server after each test keeps seeded tables from carrying over into the
        // next.
        StandInServer.stop()
    }

    @Test
    fun plotSizeEnteredGivesTheMixAmountsAndAMixItsProducts() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val homeItems = main.findViewById<RecyclerView>(com.lanrotro.plantix.home.R.id.home_items)!!
        // Laid out 10000 px tall so every home item, including the fertilizer button, is bound and
        // can be found by id.
        homeItems.measure(0, 0); homeItems.layout(0, 0, 1080, 10000)
        homeItems.findViewById<View>(com.lanrotro.plantix.home.R.id.button_fertilizer)!!.performClick()
        // The home click only records the started intent; the calculator is built from that intent
        // so it receives whatever extras home put in it.
        val calculator = Robolectric.buildActivity(FertilizerCalculatorActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val content = calculator.findViewById<RecyclerView>(R.id.content)!!
        // Re-measures and re-lays out on every lookup, since rows change after each click and
        // wait.
        fun <T : View> find(id: Int): T? = content.run { measure(0, 0); layout(0, 0, 1080, 20000); findViewById(id) }
        waitFor { find<TextView>(R.id.n_value)?.text?.toString() == "120" }
        // Rice from the crop chip's list, the plot in hectares.
        fun pick(crop: Crop) {
            find<View>(R.id.crop_selection)!!.also { assertTrue(it.isEnabled) }.performClick()
            val crops = ShadowDialog.getLatestDialog() as AlertDialog
            val name = app.getString(CropPresentation[crop].nameRes)
            // Chooses the row whose label equals the crop's localized name, so the dialog's order
            // does not matter; first throws if no row matches.
            crops.listView.performItemClick(null, (0 until crops.listView.adapter.count).first { crops.listView.adapter.getItem(it).toString() == name }, 0)
        }
        pick(Crop.RICE)
        // After the pick, the unit title must read acre and N must read 120 again; both are
        // awaited before the unit is switched to hectares.
        waitFor { find<TextView>(R.id.unit_title)?.text?.toString() == app.getString(R.string.unit_acre) && find<TextView>(R.id.n_value)?.text?.toString() == "120" }
        find<View>(R.id.area_unit_button_hectare)!!.performClick()
        waitFor { find<TextView>(R.id.unit_title)?.text?.toString() == app.getString(R.string.unit_hectare) }
        // The ingredient box (name and amount) of urea in the first mix.
        fun ureaBox(): View? = content.run { measure(0, 0); layout(0, 0, 1080, 20000); findText(this, "Urea")?.parent as? View }

        // Enters the plot size, presses calculate and waits until the urea amount exists, differs
        // from before and the button is enabled again; returns that amount text.
        fun ureaAmount(plotSize: String, before: String? = null): String {
            find<AreaValueInputView>(R.id.input_layout)!!.editText.setText(plotSize)
            find<View>(R.id.calculate_button)!!.performClick()
            var amount: String? = null
            waitFor {
                amount = ureaBox()?.findViewById<TextSwitcher>(R.id.amount)?.let { (it.currentView as TextView).text.toString() }
                // Comparing with before keeps the wait from returning the amount still shown from
                // the previous calculation.
                amount != null && amount != before && find<View>(R.id.calculate_button)!!.isEnabled
            }
            return amount!!
        }
        val two = ureaAmount("2")
        // Twice the plot, another amount: waits for it to differ from the first.
        val four = ureaAmount("4", before = two)
        // Wheat, with no plot size stored yet: twice the NPK on 2 ha takes what Rice takes on 4 ha.
        pick(Crop.WHEAT)
        // Waits for N to read 240 and for the urea box to vanish, so the old rice result cannot
        // satisfy the next wait.
        waitFor { find<TextView>(R.id.n_value)?.text?.toString() == "240" && ureaBox() == null }
        // 240 N on 2 ha equals 120 N on 4 ha, so the wheat amount text must match the rice 4 ha
        // text exactly.
        assertEquals(four, ureaAmount("2"))

        // Climbs from the urea box to its first ancestor with a click listener and clicks it to
        // open that mix.
        generateSequence(ureaBox()) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        waitFor {
            val combination = calculator.findViewById<RecyclerView>(R.id.content)!!
            combination.measure(0, 0); combination.layout(0, 0, 1080, 20000)
            findText(combination, "Urea Gold") != null
        }
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string; null when
     * nothing in the subtree matches.
     */
    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }
}
