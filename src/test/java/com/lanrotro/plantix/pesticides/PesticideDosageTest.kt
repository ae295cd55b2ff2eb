/*
 * Follows a plant protection product from a StandInServer row to a dosage.
 * PlantProtectionRepositoryImpl fetches the product and its treatment through a Retrofit
 * ApeAPIService, and ProductDosageCalculator turns the treatment and a field area into volumes.
 * The details activity is driven through its ViewModel: it loads the treatment, accepts an area,
 * and shows the dosage and the product name in the app bar. Smaller checks cover rounding in
 * UnitFormatUtils, an unknown product id, and how DosageInputView reports an empty or zero area.
 */
package com.lanrotro.plantix.pesticides

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.data.api.ApeAPIService
import com.lanrotro.plantix.data.repositories.PlantProtectionRepositoryImpl
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.plant_protection.ControlMethod
import com.lanrotro.plantix.domain.plant_protection.Toxicity
import com.lanrotro.plantix.domain.unit.AreaUnit
import com.lanrotro.plantix.domain.unit.VolumeUnit
import com.lanrotro.plantix.domain.unit.WeightUnit
import com.lanrotro.plantix.diagnosis_camera.HealthCheckTest.Companion.waitFor
import com.lanrotro.plantix.pesticides.model.PesticideDetailsCalculatorItem
import com.lanrotro.plantix.pesticides.model.PesticideDetailsSafetyInstructionStep
import com.lanrotro.plantix.plant_protection_product.PlantProtectionProductArguments
import com.lanrotro.plantix.pesticide_ui.DosageInputView
import com.lanrotro.plantix.pesticides.ui.ProductDosageCalculator
import com.lanrotro.plantix.pesticides.ui.ProductDosageInputParams
import com.lanrotro.plantix.pesticides.ui.VolumeDosage
import com.lanrotro.plantix.unit.UnitFormatUtils
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import standin.server.StandInServer

/**
 * A product and its treatment come from the stand-in server; the dosage for two areas follows
 * the calculator's formula; an empty or zero area reads as 0 (the dialogs' button stays off).
 */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class PesticideDosageTest {

    /**
     * A real Retrofit service with Moshi pointed at the base URL, which the test expects
     * StandInServer to answer.
     */
    private val api = Retrofit.Builder().baseUrl("https://api.service.example/")
        .addConverterFactory(MoshiConverterFactory.create()).build().create(ApeAPIService::class.java)

    @Before
    fun setUp() {
        // Seeds a product with one rice treatment for pathogen 100050. The dosage ranges from 200
        // to 301 ml/ha and the dilution from 400 to 500 l/ha.
        StandInServer.start().store.table("plant_protection_products")["ppp1"] = mapOf(
            "plant_protection_product_id" to "ppp1", "plant_protection_product_name" to "Copper",
            "plant_protection_product_type" to "fungicide", "plant_protection_product_toxicity_indian_gov" to 3,
            "plant_protection_product_is_biological" to false, "control_methods" to listOf("curative"),
            "plant_protection_product_treatment_pairs" to mapOf("RICE" to listOf(100050)),
            "treatments" to listOf(
                mapOf(
                    "id" to "t1", "host_id" to "RICE", "pathogen_id" to 100050, "application_method" to "foliar_spray",
                    "dosage_min" to 200, "dosage_max" to 301, "dosage_unit" to "ml_per_ha", "dilution_min" to 400,
                    "dilution_max" to 500, "treatments_min" to 1, "treatments_max" to 2, "interval_min" to 7,
                    "interval_max" to 14, "phi" to 21,
                )
            ),
        )
    }

    @After
    fun tearDown() {
        StandInServer.stop()
    }

    @Test
    fun productAndTreatmentGiveDosageForTwoAreas() = runBlocking {
        // Built straight on the API, with no cache between them.
        val repository = PlantProtectionRepositoryImpl(api)
        val product = (repository.getPlantProtectionProduct("ppp1") as Success).data
        // The test expects the seeded toxicity value 3 to read as MODERATE.
        assertEquals(Toxicity.MODERATE, product.toxicity)
        assertEquals(mapOf(Crop.RICE to listOf(100050)), product.targetCropPathogens)
        // single() fails unless exactly one treatment matches the crop, pathogen, product and
        // control method.
        val treatment = (repository.getTreatments(Crop.RICE, 100050, "ppp1", ControlMethod.CURATIVE) as Success).data.single()

        // The cast fails the test if the calculator returns any dosage type other than ml per
        // hectare.
        fun dosage(hectares: Double) = ProductDosageCalculator.calculate(
            treatment,
            ProductDosageInputParams.create(treatment, hectares, AreaUnit.Hectare, WeightUnit.Kilogram, null),
        ) as VolumeDosage.MlPerHectare
        // Floored averages: dosage 250 ml/ha, dilution 450 l/ha.
        assertEquals(900.0, dosage(2.0).primaryDosage, 1e-9)
        // 250 ml/ha times 2 ha gives 500 ml of product, while the primary value is 450 l/ha times
        // 2 ha, or 900 l of water.
        assertEquals(500.0, dosage(2.0).secondaryDosage, 1e-9)
        // For 5 ha the water is 450 × 5 = 2250 l and the product is 250 × 5 = 1250 ml.
        assertEquals(2250.0, dosage(5.0).primaryDosage, 1e-9)
        assertEquals(1250.0, dosage(5.0).secondaryDosage, 1e-9)
    }

    @Test
    fun detailsScreenCalculatesTheDosageOfTheChosenCropAndPathogen() {
        // As the pathogen details screen opens a product of its treatment tab.
        val intent = PesticideDetailActivity.getStartIntent(
            ApplicationProvider.getApplicationContext(),
            PlantProtectionProductArguments("ppp1", "pathogen_details", Crop.RICE, 100050, ControlMethod.CURATIVE),
        )
        // Builds and shows the activity with the intent the pathogen details screen would send.
        val activity = Robolectric.buildActivity(PesticideDetailActivity::class.java, intent).setup().get()
        val viewModel = ViewModelProvider(activity)[PesticideViewModel::class.java]
        // The calculator item gets its treatment input only once the product and treatment have
        // loaded.
        waitFor { viewModel.applicationInstructionsItems.value.orEmpty().any { it is PesticideDetailsCalculatorItem && it.treatmentInput != null } }
        // The safety instructions are expected to hold four step items.
        assertEquals(4, viewModel.safetyInstructionsItems.value!!.count { it is PesticideDetailsSafetyInstructionStep })
        val input = viewModel.applicationInstructionsItems.value!!.filterIsInstance<PesticideDetailsCalculatorItem>().single().treatmentInput!!
        // Calls the ViewModel directly with 2 hectares rather than going through the input dialog.
        viewModel.onCalculate(ProductDosageInputParams.create(input.treatment, 2.0, AreaUnit.Hectare, WeightUnit.Kilogram, null), input.treatment)
        waitFor { viewModel.applicationInstructionsItems.value!!.filterIsInstance<PesticideDetailsCalculatorItem>().single().dosageMessage != null }
        // The product's name shows in the app bar, which is taller than the pinned toolbar.
        val bar = activity.findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar)!!
        // The title is set after the product loads, so the check polls.
        waitFor { bar.title == "Copper" }
        // The expanded app bar is expected to be taller than the toolbar that stays pinned inside
        // it.
        assertTrue(bar.height > activity.findViewById<View>(R.id.toolbar)!!.height)
    }

    @Test
    fun anAmountThatRoundsToAWholeNumberShowsThatNumber() {
        // 2.96 l and 9.96 l read 3.0 and 10.0 at one decimal.
        assertEquals("3", UnitFormatUtils.formatValue(2.96, VolumeUnit.LITER))
        // The shown text drops the trailing ".0".
        assertEquals("10", UnitFormatUtils.formatValue(9.96, VolumeUnit.LITER))
    }

    @Test
    fun unknownProductFails() = runBlocking {
        // The server has no row for "none", so the result is anything but Success.
        assertTrue(PlantProtectionRepositoryImpl(api).getPlantProtectionProduct("none") !is Success)
    }

    @Test
    fun emptyOrZeroAreaReadsAsZero() {
        val view = DosageInputView(ApplicationProvider.getApplicationContext())
        val seen = mutableListOf<Double>()
        // Collects every value the view reports, in order.
        view.setOnAreaSizeChanged { seen += it }
        view.setAreaSize(null)
        // Null and zero both report 0.0. Setting 0.0 again still reports it, so the list holds one
        // entry per call.
        view.setAreaSize(0.0)
        view.setAreaSize(2.5)
        // Three calls give three values, and only the positive area passes through unchanged.
        assertEquals(listOf(0.0, 0.0, 2.5), seen)
    }
}
