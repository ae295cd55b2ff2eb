/*
 * Follows a tap on the head of a diagnosis result to the pathogen screen it starts.
 * openPathogenFromResultHead uploads a photo with HealthCheckTest.takeAndUploadPhoto and opens
 * DiagnosisActivity on the result. It then lays out the result list so the head's image view
 * exists, clicks it, and builds a second DiagnosisActivity from the intent that click started.
 * Each test seeds StandInServer with the pathogen TOMATO is diagnosed with before this runs.
 * layout and texts let the tests search the laid-out content for the symptom text, which comes
 * from HealthCheckTest.pathogen.
 */
package com.lanrotro.plantix.diagnosis

import android.Manifest
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.lanrotro.plantix.App
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.diagnosis.databinding.FragmentDiagnosisContentBinding
import com.lanrotro.plantix.diagnosis.databinding.FragmentDiagnosisOverviewBinding
import com.lanrotro.plantix.diagnosis_camera.HealthCheckTest
import com.lanrotro.plantix.diagnosis_camera.HealthCheckTest.Companion.waitFor
import com.lanrotro.plantix.diagnosis_camera.MediaStoreStandIn
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.res.R as ResR
import com.lanrotro.plantix.useTestWorkManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.StandInServer

/**
 * Tapping the head of a diagnosis result opens its pathogen (name, symptoms) to view only; a
 * healthy result opens as the healthy plant.
 */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class PathogenDetectedTest {

    private val app: App = ApplicationProvider.getApplicationContext()
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandInServer.start()
        MediaStoreStandIn.install()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        app.useTestWorkManager()
    }

    @After
    fun tearDown() {
        StandInServer.stop()
    }

    @Test
    fun resultHeadOpensThePathogenWithItsSymptoms() {
        // Seeded per test, unlike the other diagnosis tests, because each one needs a different
        // pathogen for TOMATO.
        server.store.table("crop_pathogens")["TOMATO"] = listOf(100321)
        server.store.table("pathogens")["100321"] = HealthCheckTest.pathogen(100321, "Late Blight", Crop.TOMATO)
        val pathogen = openPathogenFromResultHead()
        val binding = FragmentDiagnosisContentBinding.bind(pathogen.requireView())
        waitFor { binding.pathogenHead.pathogenName.text.toString() == "Late Blight" }
        // The content list is laid out again on each poll, since its rows are bound only once it
        // has size.
        waitFor { texts(layout(binding.content)).any { "Dark patches on leaves." in it } }
        // Opened from the saved result: nothing to confirm.
        assertEquals(View.GONE, binding.diagnosisActionButtonsGroup.root.visibility)
    }

    @Test
    fun healthyResultOpensAsTheHealthyPlant() {
        server.store.table("crop_pathogens")["TOMATO"] = listOf(999999)
        // The pathogen is stored under the name "Healthy". The screen is expected to show the
        // app's healthy-plant strings in its head instead of that name and its class.
        server.store.table("pathogens")["999999"] = HealthCheckTest.pathogen(999999, "Healthy", Crop.TOMATO)
        val binding = FragmentDiagnosisContentBinding.bind(openPathogenFromResultHead().requireView())
        waitFor { binding.pathogenHead.pathogenName.text.toString() == app.getString(ResR.string.diagnosis_healthy_plant) }
        assertEquals(app.getString(ResR.string.diagnosis_healthy_sub_title), binding.pathogenHead.pathogenClass.text.toString())
        waitFor { texts(layout(binding.content)).any { "Dark patches on leaves." in it } }
    }

    /** Uploads a photo, taps the head of its result and opens the screen the app starts for it. */
    private fun openPathogenFromResultHead(): PathogenDetectedFragment {
        val result = Robolectric.buildActivity(DiagnosisActivity::class.java, HealthCheckTest.takeAndUploadPhoto(app)).setup().get()
        val list = FragmentDiagnosisOverviewBinding.bind(result.supportFragmentManager.findFragmentById(android.R.id.content)!!.requireView()).content
        // The result list creates item views only when laid out, so it is laid out again on each
        // poll until the image view is found.
        waitFor { layout(list).findViewById<View>(R.id.image) != null }
        list.findViewById<View>(R.id.image)!!.performClick()
        // nextStartedActivity takes the intent recorded on the result activity's shadow, which is
        // the one the image click started.
        val started = shadowOf(result).nextStartedActivity
        assertEquals(DiagnosisActivity::class.java.name, started.component!!.className)
        val activity = Robolectric.buildActivity(DiagnosisActivity::class.java, started).setup().get()
        return activity.supportFragmentManager.findFragmentById(android.R.id.content) as PathogenDetectedFragment
    }

    /**
     * measure(0, 0) measures unconstrained. The 1080 × 6000 layout is tall enough for the
     * RecyclerView to bind many rows at once.
     */
    private fun layout(list: RecyclerView) = list.apply { measure(0, 0); layout(0, 0, 1080, 6000) }

    /**
     * Walks the view tree depth first and collects the text of every TextView, including
     * subclasses. TextView is matched before ViewGroup, and any other view adds nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
