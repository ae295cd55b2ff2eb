/*
 * Drives the shop's product details in the A/B test's variant through to a dosage. setUp assigns
 * the variant and seeds a StandInServer with a rice pathogen, a shop product and the plant
 * protection product its compound points to. The test selects the crop and pathogen through the
 * details ViewModel, then opens the calculator dialog, enters 2 hectares and reads the dosage text
 * the card shows. shown and views search the laid-out list, scrolling it until a matching visible
 * view turns up.
 */
package com.lanrotro.plantix.plant_protection_product_ui

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.lanrotro.plantix.App
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.R
import com.lanrotro.plantix.ab_test.impl.DukaanPPPDosageCalculatorAbTest
import com.lanrotro.plantix.diagnosis_camera.HealthCheckTest
import com.lanrotro.plantix.diagnosis_camera.HealthCheckTest.Companion.waitFor
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.unit.AreaUnit
import com.lanrotro.plantix.partner_dukaan.DukaanActivity
import com.lanrotro.plantix.partner_dukaan.DukaanProductDetailsArguments
import com.lanrotro.plantix.partner_dukaan.DukaanProductDetailsFragment
import com.lanrotro.plantix.partner_dukaan.model.product_details_pp.DukaanProductPPPCalculatorItem
import com.lanrotro.plantix.partner_dukaan.model.product_details_pp.DukaanProductPPPCropPathogenItem
import com.lanrotro.plantix.plant_protection_product_ui.dialog.PPPCalculatorValueInputDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import standin.server.StandInServer

/**
 * In the A/B test's variant the shop's product details show the plant protection product inline; its
 * calculator card takes a plot size and shows the dosage of the treatment for the chosen crop and pathogen.
 */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class ShopDosageCalculatorTest {

    /**
     * The application and the A/B test are built once per test instance and used by both setUp and
     * tearDown.
     */
    private val app = RuntimeEnvironment.getApplication() as App
    /**
     * Assigned in setUp and cleared in tearDown so the variant does not carry over into other
     * tests.
     */
    private val abTest = DukaanPPPDosageCalculatorAbTest(app)
    /**
     * The area unit as it was before the test, defaulting to acres, is written back in tearDown so
     * the unit setting is the same after the test as before it.
     */
    private val areaUnitId = app.appSettings.getAreaUnitId(AreaUnit.Acre.id)

    @Before
    fun setUp() {
        // Started before each test and stopped in tearDown.
        val server = StandInServer.start()
        app.appSettings.isBoardingDone = true
        // The inline plant protection product part is expected only in this variant.
        abTest.assignAbTest("variant_a")
        // The pathogen row lets the pathogen selection find 100050 by id.
        server.store.table("pathogens")["100050"] = HealthCheckTest.pathogen(100050, "Blast", Crop.RICE)
        // The compound's plant_protection_product_id links this shop product to the "ppp-shop" row
        // below.
        server.store.table("products")["ppp-shop-1"] = mapOf(
            "id" to "ppp-shop-1", "name" to "Copper fungicide", "category" to "pesticides", "retailer_ids" to listOf(7),
            "company" to mapOf("name" to "Agro Co"), "is_quality_checked" to false, "likes_count" to 0,
            "liked_by_me" to false, "peat_crop_ids" to emptyList<String>(),
            "compound" to mapOf("name" to "Copper oxychloride", "plant_protection_product_id" to "ppp-shop"),
        )
        // It has the same treatment ranges as the product in PesticideDosageTest, but allows a
        // single treatment only.
        server.store.table("plant_protection_products")["ppp-shop"] = mapOf(
            "plant_protection_product_id" to "ppp-shop", "plant_protection_product_name" to "Copper oxychloride",
            "plant_protection_product_type" to "fungicide", "plant_protection_product_toxicity_indian_gov" to 3,
            "plant_protection_product_is_biological" to false, "control_methods" to listOf("curative"),
            "plant_protection_product_treatment_pairs" to mapOf("RICE" to listOf(100050)),
            "treatments" to listOf(
                mapOf(
                    "id" to "t1", "host_id" to "RICE", "pathogen_id" to 100050, "application_method" to "foliar_spray",
                    "dosage_min" to 200, "dosage_max" to 301, "dosage_unit" to "ml_per_ha", "dilution_min" to 400,
                    "dilution_max" to 500, "treatments_min" to 1, "treatments_max" to 1, "interval_min" to 7,
                    "interval_max" to 14,
                )
            ),
        )
    }

    @After
    fun tearDown() {
        abTest.clearAbTest()
        app.appSettings.setAreaUnitId(areaUnitId)
        StandInServer.stop()
    }

    @Test
    fun variantShowsTheCalculatorAndTwoHectaresGiveTheTreatmentsDosage() {
        // Opens the shop activity directly on this product's details.
        val activity = Robolectric.buildActivity(
            DukaanActivity::class.java,
            DukaanActivity.getStartIntent(app, DukaanProductDetailsArguments("ppp-shop-1", "dukaan_home")),
        ).setup().get()
        // The details fragment is the nav host's primary navigation fragment, and its ppp
        // ViewModel holds the calculator state.
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment
        val details = host.childFragmentManager.primaryNavigationFragment as DukaanProductDetailsFragment
        val ppp = details.pppViewModel
        // What the crop and the pathogen dialogs hand back.
        waitFor { ppp.headItems.value.orEmpty().any { it is DukaanProductPPPCropPathogenItem && it.isEnabled } }
        // single() fails if more than one crop and pathogen item is shown.
        ppp.onSelectTreatmentCrop(ppp.headItems.value!!.filterIsInstance<DukaanProductPPPCropPathogenItem>().single(), Crop.RICE)
        waitFor { ppp.headItems.value!!.filterIsInstance<DukaanProductPPPCropPathogenItem>().single().selectedCrop == Crop.RICE }
        // The item is read again after the crop is chosen, so the pathogen choice goes to the
        // updated item.
        ppp.onSelectTreatmentPathogen(ppp.headItems.value!!.filterIsInstance<DukaanProductPPPCropPathogenItem>().single(), 100050)
        waitFor { ppp.applicationInstructionsItems.value.orEmpty().any { it is DukaanProductPPPCalculatorItem && it.content.treatmentInput != null } }

        // The card's button is enabled only once a treatment is available, so the search waits for
        // that.
        val card = shown(details.binding.content) { it is PPPDosageCalculatorView && it.binding.calculatorButton.isEnabled } as PPPDosageCalculatorView
        card.binding.calculatorButton.performClick()
        // Lets the dialog fragment attach so its view exists.
        ShadowLooper.idleMainLooper()
        // The value input dialog is a child fragment of the details screen.
        val dialog = details.childFragmentManager.fragments.filterIsInstance<PPPCalculatorValueInputDialog>().single().requireView()
        // Picks hectares, so the "2" below means 2 ha.
        dialog.findViewById<CheckBox>(R.id.hectare_checkbox)!!.performClick()
        // The input view is expected to contain exactly one EditText.
        views(dialog.findViewById<View>(R.id.input_view)!!).filterIsInstance<EditText>().single().setText("2")
        // Submitting the dialog hands the area back to the ViewModel, which recalculates.
        dialog.findViewById<View>(R.id.calculator_button)!!.performClick()

        // Floored averages: 250 ml/ha of product in 450 l/ha of water.
        waitFor { ppp.applicationInstructionsItems.value!!.filterIsInstance<DukaanProductPPPCalculatorItem>().single().content.dosageText != null }
        // The output view becomes visible only after the dosage text is set, and the list may have
        // to scroll to reach it.
        val output = shown(details.binding.content) { it is PPPDosageCalculatorView && it.binding.calculatorDosageOutput.isShown }
        // 250 ml/ha × 2 ha = 500 ml of product, and 450 l/ha × 2 ha = 900 l of water.
        assertEquals("500 ml of product in 900 l of water", (output as PPPDosageCalculatorView).binding.calculatorDosageOutput.text.toString())
    }

    /** The first shown view that matches, looked for down the screen's list. */
    private fun shown(list: RecyclerView, match: (View) -> Boolean): View {
        // Written inside the polling lambda and read once the wait ends.
        var found: View? = null
        // Every search starts from the top of the list.
        list.scrollToPosition(0)
        waitFor {
            // Only visible views count, so a view recycled off screen is never matched.
            found = views(list).firstOrNull { it.isShown && match(it) }
            // Down the list, and from its top again once at its end (the screen scrolls to the card itself).
            if (found == null && list.canScrollVertically(1)) list.scrollBy(0, list.height / 2) else if (found == null) list.scrollToPosition(0)
            // Polling stops only once a match is found, so a view that never appears makes waitFor
            // give up.
            found != null
        }
        return found!!
    }

    /**
     * Yields the view and then its descendants, depth first in child order, and lazily, so
     * firstOrNull stops at the first match.
     */
    private fun views(view: View): Sequence<View> = sequenceOf(view) +
        ((view as? ViewGroup)?.let { group -> (0 until group.childCount).asSequence().flatMap { views(group.getChildAt(it)) } } ?: emptySequence())
}
