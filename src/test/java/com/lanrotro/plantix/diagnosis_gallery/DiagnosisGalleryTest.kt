/*
 * A Robolectric test of the diagnosis gallery from capture to deletion. setUp serves pathogen
 * 100050, named Blast, for RICE from StandInServer, and installs MediaStoreStandIn and the test
 * WorkManager. The test uploads a photo and waits for the gallery's first row to show Blast.
 * Tapping that row must start DiagnosisActivity with the image's arguments. Then, in delete mode,
 * it taps the row, confirms, and runs the delayed delete work, after which a fresh gallery shows
 * its empty screen. row lays the list out itself so that the first view holder exists.
 */
package com.lanrotro.plantix.diagnosis_gallery

import android.Manifest
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.lanrotro.plantix.App
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.diagnosis.DiagnosisActivity
import com.lanrotro.plantix.diagnosis.DiagnosisOverviewArguments
import com.lanrotro.plantix.diagnosis_camera.HealthCheckTest
import com.lanrotro.plantix.diagnosis_camera.MediaStoreStandIn
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.data.repositories.worker.DeleteDiagnosisImageDelayedWorker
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
import org.robolectric.shadows.ShadowLooper
import standin.server.StandInServer

/**
 * A diagnosed photo appears in the gallery, opening it shows its result, deleting it removes it.
 */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class DiagnosisGalleryTest {

    private val app: App = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        val server = StandInServer.start()
        // Pathogen lists are keyed by crop name, while pathogens are keyed by their id as a
        // string.
        server.store.table("crop_pathogens")["RICE"] = listOf(100050)
        server.store.table("pathogens")["100050"] = HealthCheckTest.pathogen(100050, "Blast", Crop.RICE)
        MediaStoreStandIn.install()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        app.useTestWorkManager()
    }

    @After
    fun tearDown() {
        StandInServer.stop()
    }

    @Test
    fun diagnosedPhotoIsListedOpensAndIsDeleted() {
        val imageId = HealthCheckTest.imageIdOf(HealthCheckTest.takeAndUploadPhoto(app))
        // As the home screen opens it (HomeNavigationImpl.navigateToGallery).
        val gallery = Robolectric.buildActivity(DiagnosisGalleryActivity::class.java, DiagnosisGalleryActivity.getStartIntent(app)).setup().get()
        // R here is the module's own R, not android.R.
        val list = gallery.findViewById<RecyclerView>(R.id.content)!!
        // The row names the pathogen the server found.
        HealthCheckTest.waitFor { row(list)?.findViewById<TextView>(R.id.diagnosis_text)?.text == "Blast" }
        row(list)!!.performClick()
        // The intent started by the row tap. It is null if the tap started nothing, which fails
        // the next line.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(DiagnosisActivity::class.java.name, opened.component!!.className)
        assertEquals(DiagnosisOverviewArguments(imageId), opened.extras!!.get("diagnosis_arguments"))

        // Switches the gallery to delete mode, where the row shows a delete icon.
        shadowOf(gallery).clickMenuItem(R.id.action_delete)
        HealthCheckTest.waitFor { row(list)?.findViewById<View>(R.id.delete_icon)?.visibility == View.VISIBLE }
        // In delete mode the row tap opens a confirmation dialog instead of the result.
        row(list)!!.performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the main-thread work posted by the confirmation, so the delete work exists before
        // it is queried.
        ShadowLooper.idleMainLooper()
        val delete = WorkManager.getInstance(app)
            .getWorkInfosForUniqueWork(DeleteDiagnosisImageDelayedWorker.getUniqueWorkName(imageId)).get().single()
        // Marking the initial delay as met runs the delete now.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setInitialDelayMet(delete.id)
        // Opened again, the gallery reads what is stored: the image is gone.
        val reopened = Robolectric.buildActivity(DiagnosisGalleryActivity::class.java, DiagnosisGalleryActivity.getStartIntent(app)).setup().get()
        HealthCheckTest.waitFor { reopened.findViewById<View>(R.id.empty_screen)!!.visibility == View.VISIBLE }
    }

    private fun row(list: RecyclerView): View? {
        // A measure spec of 0 is UNSPECIFIED with size 0. The fixed layout of 1000 by 2000 then
        // binds the first view holder. The method returns null while the adapter has no item at
        // position 0, which is why it is polled inside waitFor.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        return list.findViewHolderForAdapterPosition(0)?.itemView
    }
}
