/*
 * Drives the diagnosis result screen through DiagnosisActivity, started with the intent that
 * HealthCheckTest.takeAndUploadPhoto captures after a photo is taken and uploaded. setUp seeds
 * StandInServer with pathogen 100321 for TOMATO and two advised shop products: p1, whose compound
 * treats 100321, and p2, whose compound treats only 100050. open builds the activity and returns
 * the DiagnosisOverviewFragment it hosts. openResult also waits for the dosage calculator item and
 * pairs the fragment with its DiagnosisOverviewPPPViewModel. Results load asynchronously, so every
 * check polls through waitFor, which advances the main looper.
 */
package com.lanrotro.plantix.diagnosis

import android.Manifest
import android.content.Intent
import android.location.Address
import android.location.Location
import android.net.Uri
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import com.lanrotro.plantix.App
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.crop_ui.CropPresentation
import com.lanrotro.plantix.diagnosis.databinding.FragmentDiagnosisOverviewBinding
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lanrotro.plantix.data.repositories.worker.SendSurveyWorker
import com.lanrotro.plantix.diagnosis.model.DiagnosisOverviewProductsRowItem
import com.lanrotro.plantix.diagnosis.model.DiagnosisOverviewSurveyItem
import com.lanrotro.plantix.diagnosis.model.ppp_calculation.DiagnosisOverviewPPPCalculatorItem
import com.lanrotro.plantix.diagnosis_camera.HealthCheckTest
import com.lanrotro.plantix.diagnosis_camera.HealthCheckTest.Companion.waitFor
import com.lanrotro.plantix.diagnosis_camera.MediaStoreStandIn
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.unit.AreaUnit
import com.lanrotro.plantix.domain.unit.WeightUnit
import com.lanrotro.plantix.dukaan_ui.DialogSearchSectionType
import com.lanrotro.plantix.pesticides.ui.ProductDosageInputParams
import com.lanrotro.plantix.plant_protection_product_ui.PPPDosageCalculatorView.TreatmentState
import com.lanrotro.plantix.res.R as ResR
import com.lanrotro.plantix.useTestWorkManager
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import standin.server.StandInServer

/**
 * Result screen: with shop products advised, the dosage section offers them, loads the chosen
 * one's treatment, calculates its dosage and keeps the choice for the image; a product without a treatment for the pathogen is
 * marked unsuitable. Sharing sends the crop's disease text with the photo. The survey under a saved
 * diagnosis is sent once and not asked again. Back closes the result.
 */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class DiagnosisResultTest {

    private val app: App = ApplicationProvider.getApplicationContext()
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandInServer.start()
        // Installed before any test opens the camera, so the photos that takeAndUploadPhoto
        // captures go through it.
        MediaStoreStandIn.install()
        // The camera opened by takeAndUploadPhoto needs CAMERA. Robolectric's shadow application
        // holds no permission until one is granted.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // accept fetches the WorkManager test driver with !!, and the survey test counts enqueued
        // workers, so WorkManager must be in its test setup before either runs.
        app.useTestWorkManager()
        // The upload is diagnosed from this table, so every photo in these tests comes back as
        // pathogen 100321 on TOMATO.
        server.store.table("crop_pathogens")["TOMATO"] = listOf(100321)
        server.store.table("pathogens")["100321"] = HealthCheckTest.pathogen(100321, "Late Blight", Crop.TOMATO)
        // Advice is keyed as "crop/pathogen id". The order of the list is the order the tests
        // expect: p1 at index 0 and p2 at index 1, where p2's treatment is for another pathogen.
        server.store.table("disease_advice")["TOMATO/100321"] = mapOf("products" to listOf(
            shopProduct("p1", "Copper Shield", compound("ppp1", treatedPathogen = 100321)),
            shopProduct("p2", "Leaf Guard", compound("ppp2", treatedPathogen = 100050)),
        ))
    }

    @After
    fun tearDown() {
        StandInServer.stop()
    }

    @Test
    fun dosageSectionCalculatesForTheChosenShopProductAndKeepsIt() {
        // Only this test stores p1's own product record, with TOMATO among its crop ids, before
        // the product is chosen and the screen is reopened.
        server.store.table("products")["p1"] = mapOf(
            "id" to "p1", "name" to "Copper Shield", "category" to "pesticides", "company" to mapOf("name" to "Agro Co"),
            "is_quality_checked" to true, "likes_count" to 0, "liked_by_me" to false, "peat_crop_ids" to listOf("TOMATO"),
        )
        // The same intent, and with it the same image id, is reused for the second open, so the
        // choice kept for that image can be read back.
        val started = HealthCheckTest.takeAndUploadPhoto(app)
        val (fragment, dosage) = openResult(started)
        // No product chosen yet for this image: the section offers the search over the advised products.
        assertNull(calculator(fragment).dukaanProduct)
        // single() fails unless exactly one search section is offered. Its products must list both
        // advised ids in server order.
        val offered = dosage.productSearchSections.single().products
        assertEquals(listOf("p1", "p2"), offered.map { it.productId })

        dosage.setSelectedProduct(offered[0], DialogSearchSectionType.RecommendationSection("PRODUCT_SEARCH_SECTION_RECOMMENDATION"))
        // The treatment loads asynchronously from the plant_protection_products entry that
        // compound stores. Its pathogen_id 100321 matches the diagnosis, so the state turns
        // Suitable and treatmentInput is filled.
        waitFor { calculator(fragment).treatmentState == TreatmentState.Suitable }
        val input = calculator(fragment).content.treatmentInput!!
        // The calculation uses 2.0 ha and kilograms, with the loaded treatment passed both inside
        // the params and as the second argument.
        dosage.onCalculate(ProductDosageInputParams.create(input.treatment, 2.0, AreaUnit.Hectare, WeightUnit.Kilogram, null), input.treatment)
        waitFor { calculator(fragment).content.dosageText != null }

        // Opened again, the section starts with the product chosen for this image.
        val (again, _) = openResult(started)
        // Restoring the kept product is asynchronous, so the test waits for it rather than
        // asserting once.
        waitFor { calculator(again).dukaanProduct?.productId == "p1" }
    }

    @Test
    fun productWithoutTreatmentForThePathogenIsUnsuitable() {
        val (fragment, dosage) = openResult()
        // products[1] is p2, and its compound's treatment is for pathogen 100050. The section type
        // is null here, while the first test passes a recommendation section.
        dosage.setSelectedProduct(dosage.productSearchSections.single().products[1], null)
        // NotSuitable carries the pathogen name, read from the pathogens table as "Late Blight".
        // No treatment input is made, so nothing can be calculated.
        waitFor { calculator(fragment).treatmentState == TreatmentState.NotSuitable("Late Blight") }
        assertNull(calculator(fragment).content.treatmentInput)
    }

    @Test
    fun shareSendsTheDiseaseTextOfTheCropWithThePhoto() {
        val (fragment, _) = openResult()
        val activity = fragment.requireActivity()
        // The binding and the menu item are looked up afresh on each call. The ?. yields null
        // while the toolbar menu or its action view does not exist yet.
        val share = { FragmentDiagnosisOverviewBinding.bind(fragment.requireView()).toolbar.menu.findItem(R.id.action_share)?.actionView }
        // The share button takes clicks once the result is shown.
        waitFor { share()?.hasOnClickListeners() == true }
        share()!!.performClick()
        // The online link is given up after 5 s; the offline link is shared then.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }

        val started = shadowOf(activity).nextStartedActivity
        // The share may be wrapped in a chooser or started directly. Both forms are accepted by
        // taking the inner EXTRA_INTENT when there is a chooser.
        val send = if (started.action == Intent.ACTION_CHOOSER) started.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!! else started
        assertEquals(Intent.ACTION_SEND, send.action)
        val tomato = app.getString(CropPresentation.get(Crop.TOMATO).nameRes)
        // The text only has to start with the disease string formatted with the crop's display
        // name, so anything appended after it, such as the link, does not matter.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith(app.getString(ResR.string.diagnosis_share_disease_recognized, tomato)))
        assertNotNull(send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
    }

    @Test
    fun surveyOfTheSavedDiagnosisIsSentOnceAndNotAskedAgain() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // The current values are copied as strings and the flag is added on top. The + replaces
        // any existing "ground_truthing_enabled" entry, so the other keys keep their values when
        // the defaults are set again.
        remoteConfig.setDefaults(remoteConfig.all.mapValues { it.value.asString() as Any } + ("ground_truthing_enabled" to true))
        val place = Address(Locale.ENGLISH).apply { adminArea = "Karnataka" }
        // A GPS fix and an address with admin area Karnataka are stored before the photo is taken.
        // The same Address is passed for both address arguments.
        app.locationStorage.updateLocationInformation(Location("gps").apply { latitude = 12.98; longitude = 77.6 }, place, place)
        val started = HealthCheckTest.takeAndUploadPhoto(app)
        val fragment = open(started)
        val survey = ViewModelProvider(fragment)[DiagnosisOverviewSurveyViewModel::class.java]
        // This function re-reads the adapter on each call. singleOrNull gives null both before the
        // survey item appears and if more than one is present.
        fun item() = fragment.surveyAdapter.items.orEmpty().filterIsInstance<DiagnosisOverviewSurveyItem>().singleOrNull()
        waitFor { item() != null }
        // Each question is answered with its first answer. The loop then waits until a different
        // question or the finished state arrives, so the same question is never answered twice.
        while (!item()!!.isFinished) {
            val asked = item()!!
            survey.storeSurveyAnswers(asked.question, listOf(asked.question.answers.first()), asked.flow)
            waitFor { item()!!.question != asked.question || item()!!.isFinished }
        }
        // Exactly one SendSurveyWorker must be enqueued, tagged with its class name, after all
        // answers are given.
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosByTag(SendSurveyWorker::class.java.name).get().size)

        val again = open(started)
        waitFor { again.diagnosisResultAdapter.items.orEmpty().isNotEmpty() }
        // Absence cannot be waited for, so the looper is run for 50 rounds of 20 ms (about 1 s) to
        // give a survey the chance to appear. Only then is the adapter checked for being empty.
        repeat(50) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); Thread.sleep(20) }
        assertTrue(again.surveyAdapter.items.orEmpty().isEmpty())
    }

    @Test
    fun moreThanTenAdvisedProductsEndTheRowWithViewAll() {
        // Twelve advised products, p1 to p12, each with a compound treating 100321, replace the
        // two from setUp.
        server.store.table("disease_advice")["TOMATO/100321"] = mapOf("products" to (1..12).map {
            shopProduct("p$it", "Product $it", compound("ppp$it", treatedPathogen = 100321))
        })
        val fragment = open(HealthCheckTest.takeAndUploadPhoto(app))
        val adapter = fragment.treatmentsAdapter
        waitFor { adapter.items.orEmpty().any { it is DiagnosisOverviewProductsRowItem } }
        val position = adapter.items!!.indexOfFirst { it is DiagnosisOverviewProductsRowItem }
        // The products row is bound by hand with the result list as parent, so its inner products
        // RecyclerView exists whether or not the outer list has laid it out.
        val holder = adapter.createViewHolder(FragmentDiagnosisOverviewBinding.bind(fragment.requireView()).content, adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        // The first ten products, then the view-all card.
        assertEquals(11, holder.itemView.findViewById<RecyclerView>(R.id.products_row)!!.adapter!!.itemCount)
    }

    @Test
    fun backClosesTheSavedResult() {
        val fragment = open(HealthCheckTest.takeAndUploadPhoto(app))
        waitFor { fragment.diagnosisResultAdapter.items.orEmpty().isNotEmpty() }
        // Back goes through the dispatcher, so any registered callback handles it first.
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        assertTrue(fragment.requireActivity().isFinishing)
    }

    private fun open(started: Intent): DiagnosisOverviewFragment {
        // setup() takes the activity through create, start and resume. The result fragment is
        // expected directly in android.R.id.content, and the cast fails for any other fragment.
        val activity = Robolectric.buildActivity(DiagnosisActivity::class.java, started).setup().get()
        return activity.supportFragmentManager.findFragmentById(android.R.id.content) as DiagnosisOverviewFragment
    }

    /**
     * The default argument takes and uploads a new photo each call. Passing an earlier intent
     * reopens that same image.
     */
    private fun openResult(
        started: Intent = HealthCheckTest.takeAndUploadPhoto(app),
    ): Pair<DiagnosisOverviewFragment, DiagnosisOverviewPPPViewModel> {
        val fragment = open(started)
        waitFor { fragment.pppCalculatorAdapter.items.orEmpty().any { it is DiagnosisOverviewPPPCalculatorItem } }
        return fragment to ViewModelProvider(fragment)[DiagnosisOverviewPPPViewModel::class.java]
    }

    /**
     * single() throws unless the calculator adapter holds exactly one calculator item.
     */
    private fun calculator(fragment: DiagnosisOverviewFragment) =
        fragment.pppCalculatorAdapter.items!!.filterIsInstance<DiagnosisOverviewPPPCalculatorItem>().single()

    /**
     * The returned map is the compound as advice embeds it. also additionally stores a copy under
     * plant_protection_products, with one TOMATO treatment for treatedPathogen, and only that
     * stored copy has "treatments". The dosage is 200 to 301 ml_per_ha.
     */
    private fun compound(id: String, treatedPathogen: Int) = mapOf(
        "plant_protection_product_id" to id, "plant_protection_product_name" to "Copper oxychloride",
        "plant_protection_product_type" to "fungicide", "plant_protection_product_toxicity_indian_gov" to 3,
        "plant_protection_product_is_biological" to false, "control_methods" to listOf("curative"),
        "plant_protection_product_treatment_pairs" to mapOf("TOMATO" to listOf(treatedPathogen)),
    ).also {
        server.store.table("plant_protection_products")[id] = it + ("treatments" to listOf(mapOf(
            "id" to "t$id", "host_id" to "TOMATO", "pathogen_id" to treatedPathogen, "application_method" to "foliar_spray",
            "dosage_min" to 200, "dosage_max" to 301, "dosage_unit" to "ml_per_ha", "dilution_min" to 400,
            "dilution_max" to 500, "treatments_min" to 1, "treatments_max" to 2, "interval_min" to 7,
            "interval_max" to 14, "phi" to 21,
        )))
    }

    /**
     * The shop product embeds the compound map, so building the advice list also fills
     * plant_protection_products through compound.
     */
    private fun shopProduct(id: String, name: String, compound: Map<String, Any>) = mapOf(
        "product_id" to id, "product_name" to name, "product_company_name" to "Agro Co", "product_category" to "pesticides",
        "product_image" to "https://images.example/$id.png", "compound" to compound,
        "product_is_quality_checked_by_plantix" to true, "product_likes_count" to 0, "product_nearby_retailer_ids" to listOf<Int>(),
    )
}
