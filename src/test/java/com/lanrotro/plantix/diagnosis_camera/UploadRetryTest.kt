/*
 * Robolectric tests of diagnosis uploads while StandInServer is down. The first test captures and
 * accepts a photo with the server stopped. It waits until the work tagged diagnosis_upload_v2 is
 * queued again after one attempt and checks the connectivity toast. It then starts the server and
 * forces that same work to run, and reads a PathogenDetected result from its output. The second
 * test uploads with the server up, stops it before the result screen opens, and restarts it before
 * the error dialog's button is clicked. tearDown stops the server after every test.
 */
package com.lanrotro.plantix.diagnosis_camera

import android.Manifest
import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.lanrotro.plantix.App
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.data.repositories.worker.ImageUploadWorker
import com.lanrotro.plantix.diagnosis.DiagnosisActivity
import com.lanrotro.plantix.diagnosis.DiagnosisOverviewFragment
import com.lanrotro.plantix.diagnosis.model.DiagnosisOverviewResultItem
import com.lanrotro.plantix.diagnosis_camera.HealthCheckTest.Companion.waitFor
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.diagnosis.PathogenDetected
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.server.StandInServer

/**
 * An upload that can't reach the server says so on the camera and is tried again; once the
 * server answers, the retried upload brings the diagnosis. A result that can't load offers a retry.
 */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class UploadRetryTest {

    private val app: App = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        // Installed before any capture, so media store inserts during the test go to
        // MediaStoreStandIn's files.
        MediaStoreStandIn.install()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        app.useTestWorkManager()
    }

    @After
    fun tearDown() {
        StandInServer.stop()
    }

    @Test
    fun unreachableServerShowsTheConnectivityErrorAndTheUploadIsRetried() {
        // Stopped before the capture so that the first upload attempt cannot reach the server.
        StandInServer.stop()
        HealthCheckTest.accept(app, HealthCheckTest.capture(app))
        // The work list is read anew on each call. single() fails unless exactly one upload is
        // tagged, so the test also checks that no second upload was queued.
        val uploads = { WorkManager.getInstance(app).getWorkInfosByTag("diagnosis_upload_v2").get().single() }
        // The failed attempt is queued again.
        waitFor { uploads().state == WorkInfo.State.ENQUEUED && uploads().runAttemptCount == 1 }
        // Kept so that the same work id can be driven once the server is back.
        val work = uploads()
        // The camera waits 5 s for the queued upload to start again, then says why.
        waitFor { ShadowToast.getLatestToast() != null }
        assertEquals(
            app.getString(com.lanrotro.plantix.res.R.string.diagnosis_upload_error_connectivity),
            ShadowToast.getTextOfLatestToast()
        )

        val server = StandInServer.start()
        // Stored before the retry runs, so the retried upload yields TOMATO with pathogen 100321.
        server.store.table("crop_pathogens")["TOMATO"] = listOf(100321)
        // Marking the delay and constraints as met makes the retry run now instead of after its
        // wait.
        WorkManagerTestInitHelper.getTestDriver(app)!!.run { setInitialDelayMet(work.id); setAllConstraintsMet(work.id) }
        waitFor { WorkManager.getInstance(app).getWorkInfoById(work.id).get()!!.state == WorkInfo.State.SUCCEEDED }
        // The cast fails the test if the mapped output is not PathogenDetected.
        val result = ImageUploadWorker.mapOutput(WorkManager.getInstance(app).getWorkInfoById(work.id).get()!!.outputData) as PathogenDetected
        assertEquals(Crop.TOMATO to 100321, result.crop to result.pathogenId)
    }

    @Test
    fun resultOpenedWithoutTheServerOffersARetryThatLoadsIt() {
        StandInServer.start().store.table("crop_pathogens")["TOMATO"] = listOf(100998)
        val started = HealthCheckTest.takeAndUploadPhoto(app)
        // Stopped after the upload but before DiagnosisActivity opens, so loading the result
        // fails.
        StandInServer.stop()
        val activity = Robolectric.buildActivity(DiagnosisActivity::class.java, started).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(android.R.id.content) as DiagnosisOverviewFragment
        // The camera's own dialog may still be the latest until the result's error dialog shows.
        waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<Button>(ResR.id.button) != null }

        // The pathogen is stored only now, so only the reload triggered by the click can fetch it.
        StandInServer.start().store.table("pathogens")["100998"] = HealthCheckTest.pathogen(100998, "Early Blight", Crop.TOMATO)
        ShadowDialog.getLatestDialog().findViewById<Button>(ResR.id.button)!!.performClick()
        waitFor { fragment.diagnosisResultAdapter.items.orEmpty().any { it is DiagnosisOverviewResultItem } }
        assertEquals("Early Blight", fragment.diagnosisResultAdapter.items!!.filterIsInstance<DiagnosisOverviewResultItem>().single().pathogen.name)
    }
}
