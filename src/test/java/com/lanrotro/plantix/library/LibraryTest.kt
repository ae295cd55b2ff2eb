/*
 * Seeds the server with one tomato pathogen and makes English available to text-to-speech before
 * each test. The first test drives the library from the home list: a crop is chosen through the
 * stage list's view model, and the pathogen row opens PathogenDetailsActivity. That screen's view
 * model loads the pathogen, its images and symptom items, and playing a symptom item synthesizes
 * its text. The details screen is also started directly, with an unknown id to check the failure
 * toast, and in a half-hour time zone to check the player clock. EARLY_BLIGHT holds the fields
 * every seeded pathogen copies.
 */
package com.lanrotro.plantix.library

import android.speech.tts.TextToSpeech
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.lanrotro.plantix.App
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.base.activities.MainActivity
import com.lanrotro.plantix.diagnosis_camera.HealthCheckTest.Companion.waitFor
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.pathogens.PathogenTreatmentType
import com.lanrotro.plantix.pathogen.PathogenDetailsActivity
import com.lanrotro.plantix.pathogen.PathogenDetailsArguments
import com.lanrotro.plantix.pathogen.PathogenDetailsViewModel
import com.lanrotro.plantix.pathogen.model.PathogenSymptomsItem
import com.lanrotro.plantix.tap
import java.util.Locale
import java.util.TimeZone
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
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast
import standin.server.StandInServer

/** Home's pathogen button opens the library; a chosen crop lists the server's pathogens; one opens its details, read aloud. */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class LibraryTest {

    @Before
    fun setUp() {
        // Pathogen 100001 is the only entry until the first test adds more.
        StandInServer.start().store.table("pathogens")["100001"] = EARLY_BLIGHT
        (RuntimeEnvironment.getApplication() as App).appSettings.isBoardingDone = true
        // English is marked available so the details screen's speech can be synthesized.
        ShadowTextToSpeech.addLanguageAvailability(Locale("en"))
    }

    @After
    fun tearDown() {
        StandInServer.stop()
    }

    @Test
    fun libraryListsPathogensOfTheCropAndReadsTheDetailsAloud() {
        // Seven fruiting-stage pathogens are more than a row holds, so that stage's head offers "View all".
        (1..7).forEach { StandInServer.start().store.table("pathogens")["20000$it"] = EARLY_BLIGHT + mapOf("id" to 200000 + it, "name" to "Pest $it", "stages" to listOf("fruiting")) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val homeItems = main.findViewById<RecyclerView>(com.lanrotro.plantix.home.R.id.home_items)!!
        homeItems.measure(0, 0)
        homeItems.layout(0, 0, 1080, 10000)
        homeItems.findViewById<View>(com.lanrotro.plantix.home.R.id.button_pests)!!.performClick()
        val libraryIntent = shadowOf(main).nextStartedActivity
        assertEquals(LibraryActivity::class.java.name, libraryIntent.component?.className)

        val library = Robolectric.buildActivity(LibraryActivity::class.java, libraryIntent).setup().get()
        val stageList = (library.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!
        // The crop is chosen through the view model rather than through the crop picker.
        val stageListViewModel = ViewModelProvider(stageList)[StageListViewModel::class.java]
        stageListViewModel.onCropSelected(Crop.TOMATO)
        val content = stageList.requireView().findViewById<RecyclerView>(R.id.content)!!
        var name: View? = null
        waitFor {
            // The stage's row follows the crop selection and the stage head.
            content.scrollToPosition(2)
            // Exact 1080 by 2000 specs lay the list out like a screen, so only rows in that window
            // are bound and the scroll position matters.
            content.measure(exactly(1080), exactly(2000)); content.layout(0, 0, 1080, 2000)
            name = findText(content, "Early Blight"); name != null
        }
        // Clicks the first ancestor of the name text that has a click listener.
        generateSequence(name) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        // The row click only records an intent; the details screen is built from it below.
        val detailsIntent = shadowOf(library).nextStartedActivity
        assertEquals(PathogenDetailsActivity::class.java.name, detailsIntent.component?.className)

        val details = Robolectric.buildActivity(PathogenDetailsActivity::class.java, detailsIntent).setup().get()
        val viewModel = ViewModelProvider(details)[PathogenDetailsViewModel::class.java]
        // Symptom items exist only once the pathogen has loaded, so this wait also covers the
        // load.
        waitFor { viewModel.pathogenItems.value.orEmpty().any { it is PathogenSymptomsItem } }
        assertEquals("Early Blight", (viewModel.pathogenLiveData.value as Success).data.name)
        // The pathogen's images show above its texts.
        val pager = details.findViewById<ViewPager>(R.id.view_image_pager_viewpager)!!
        // The pager must have one page per loaded image and a height from layout before it counts
        // as shown.
        waitFor { pager.adapter?.count == viewModel.images.value?.size && pager.height > 0 }
        assertTrue(pager.isShown)
        // playTts is called on the view model directly; the spoken text is read back from the
        // shadow's last synthesize-to-file text.
        viewModel.playTts(viewModel.pathogenItems.value!!.filterIsInstance<PathogenSymptomsItem>().first())
        waitFor { ShadowTextToSpeech.getLastTextToSpeechInstance()?.let { shadowOf(it).lastSynthesizeToFileText } != null }
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSynthesizeToFileText.contains("Brown rings on old leaves."))

        // "View all" opens the stage's pathogen list; its app bar is taller than the pinned toolbar, so the stage name shows.
        content.scrollToPosition(3); content.measure(exactly(1080), exactly(2000)); content.layout(0, 0, 1080, 2000)
        tap(content.layoutManager!!.findViewByPosition(3)!!.findViewById<View>(R.id.view_all_button)!!)
        ShadowLooper.idleMainLooper()
        // After navigation the primary navigation fragment is the stage's pathogen list.
        val list = stageList.parentFragmentManager.primaryNavigationFragment!!.requireView()
        val bar = list.findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar)!!
        assertEquals("Fruiting", bar.title)
        // A bar taller than its pinned toolbar leaves room for the expanded title.
        assertTrue(bar.height > list.findViewById<View>(R.id.toolbar)!!.height)
    }

    @Test
    fun aPathogenTheServerLacksFailsWithItsMessage() {
        // Id 424242 is not in the server's table, so the load must end in Failure.
        val intent = PathogenDetailsActivity.getIntent(
            RuntimeEnvironment.getApplication(),
            PathogenDetailsArguments(424242, "library_stage_list", PathogenTreatmentType.PREVENTIVE, Crop.TOMATO),
        )
        val details = Robolectric.buildActivity(PathogenDetailsActivity::class.java, intent).setup().get()
        val viewModel = ViewModelProvider(details)[PathogenDetailsViewModel::class.java]
        waitFor { viewModel.pathogenLiveData.value is Failure }
        assertEquals(details.getString(com.lanrotro.plantix.pathogen.R.string.pathogen_details_load_failed), ShadowToast.getTextOfLatestToast())
        // A failed load builds no detail items.
        assertTrue(viewModel.pathogenItems.value.orEmpty().isEmpty())
    }

    @Test
    fun readAloudTimeShowsMinutesAndSecondsInAHalfHourTimeZone() {
        val zone = TimeZone.getDefault()
        // Kolkata is five and a half hours ahead of UTC, so a duration read as a time of day in
        // this zone would be off by 30 minutes; the clock must start at 00:00.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
        try {
            val intent = PathogenDetailsActivity.getIntent(
                RuntimeEnvironment.getApplication(),
                PathogenDetailsArguments(100001, "library_stage_list", PathogenTreatmentType.PREVENTIVE, Crop.TOMATO),
            )
            val details = Robolectric.buildActivity(PathogenDetailsActivity::class.java, intent).setup().get()
            val viewModel = ViewModelProvider(details)[PathogenDetailsViewModel::class.java]
            waitFor { viewModel.pathogenItems.value.orEmpty().any { it is PathogenSymptomsItem } }
            viewModel.playTts(viewModel.pathogenItems.value!!.filterIsInstance<PathogenSymptomsItem>().first())
            val time = details.findViewById<TextView>(com.lanrotro.plantix.tts_media_player.R.id.media_current_time)!!
            waitFor { time.text.isNotEmpty() }
            assertEquals("00:00", time.text.toString())
        } finally {
            // The default zone is JVM-wide, so it is restored in finally for the tests that
            // follow.
            TimeZone.setDefault(zone)
        }
    }

    /**
     * An exact MeasureSpec of the given size.
     */
    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)

    /**
     * First TextView in depth-first order with exactly that text; null when none matches.
     */
    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    companion object {
        /** A pathogen as the pathogen service sends it, with every field the app requires. */
        val EARLY_BLIGHT = mapOf(
            "id" to 100001, "name" to "Early Blight", "name_en" to "Early Blight", "scientific_name" to "Alternaria solani",
            "pathogen_class" to "fungi", "default_image" to "early_blight", "host_ids" to listOf(Crop.TOMATO.key),
            "stages" to listOf("flowering"), "relevance" to listOf(mapOf("host_id" to Crop.TOMATO.key, "value" to 1)),
            "translated" to true, "symptoms" to "Brown rings on old leaves.", "trigger" to "Warm wet weather.",
            "alternative_treatment" to "Copper spray.", "chemical_treatment" to "Mancozeb.", "bullet_points" to listOf("Rings"),
            "preventive_measures" to listOf("Rotate crops."),
            "pathogen_images" to listOf(mapOf("id" to "i1", "pathogen_id" to 100001, "host_id" to Crop.TOMATO.key, "image_names" to listOf("early_blight_1"))),
        )
    }
}
