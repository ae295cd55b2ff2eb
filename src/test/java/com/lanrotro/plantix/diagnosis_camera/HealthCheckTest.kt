/*
 * Runs the health-check flow end to end: a photo is captured in CameraActivity, its upload runs as
 * WorkManager work tagged "diagnosis_upload_v2" against StandInServer, and the result opens in
 * DiagnosisActivity. The companion helpers are shared with the other diagnosis tests and must run
 * in order. capture opens the camera and takes a photo; accept confirms it and releases the
 * upload's constraints; takeAndUploadPhoto waits until the application starts the result screen.
 * waitFor underlies every wait by polling a condition while advancing the main looper. The tests
 * need StandInServer started, the camera permission granted and the test WorkManager in place,
 * which setUp arranges.
 */
package com.lanrotro.plantix.diagnosis_camera

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.lanrotro.plantix.App
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.data.repositories.worker.DeleteDiagnosisImageDelayedWorker
import com.lanrotro.plantix.data.repositories.worker.ImageUploadWorker
import com.lanrotro.plantix.diagnosis.DiagnosisActivity
import com.lanrotro.plantix.diagnosis.DiagnosisArguments
import com.lanrotro.plantix.diagnosis.DiagnosisOverviewFragment
import com.lanrotro.plantix.diagnosis.adapter.DiagnosisOverviewItemsAdapter
import com.lanrotro.plantix.diagnosis.databinding.DiagnosisOverviewFeedbackItemBinding
import com.lanrotro.plantix.diagnosis.model.DiagnosisOverviewFeedbackItem
import com.lanrotro.plantix.diagnosis.model.DiagnosisOverviewPesticideItem
import com.lanrotro.plantix.diagnosis.model.DiagnosisOverviewResultItem
import com.lanrotro.plantix.diagnosis_camera.ui.CameraButton
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.diagnosis.PathogenDetected
import com.lanrotro.plantix.domain.feedback.FeedbackUserRating
import com.lanrotro.plantix.useTestWorkManager
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import standin.server.StandInServer

/**
 * A photo taken through the camera stand-in is uploaded to the stand-in server, and its
 * diagnosis (the pathogen the server holds for the crop) opens with the products that treat it;
 * deleting it from there removes it. An image the server cannot diagnose, or no network, keeps the
 * camera open and says why.
 */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class HealthCheckTest {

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
    fun photoIsUploadedAndItsDiagnosisShowsTheTreatments() {
        server.store.table("crop_pathogens")["TOMATO"] = listOf(100321)
        server.store.table("pathogens")["100321"] = pathogen(100321, "Late Blight", Crop.TOMATO)
        // Here the advice lists bare "compounds", unlike the "products" the result tests seed, and
        // the screen is expected to turn them into pesticide items.
        server.store.table("disease_advice")["TOMATO/100321"] = mapOf("compounds" to listOf(mapOf(
            "plant_protection_product_id" to "ppp1", "plant_protection_product_name" to "Copper",
            "plant_protection_product_type" to "fungicide", "plant_protection_product_toxicity_indian_gov" to 3,
            "plant_protection_product_is_biological" to false, "control_methods" to listOf("curative"),
            "plant_protection_product_treatment_pairs" to mapOf("TOMATO" to listOf(100321)),
        )))

        val started = takeAndUploadPhoto(app)

        // Exactly one image must have reached the server, and its record must carry the crop.
        val upload = server.store.table("diagnosis_images").values.single() as Map<*, *>
        assertEquals("TOMATO", upload["crop"])
        val work = WorkManager.getInstance(app).getWorkInfosByTag("diagnosis_upload_v2").get().single()
        // The upload work's output data is mapped back to a PathogenDetected. It must hold the
        // image id from the started intent, TOMATO and the seeded pathogen 100321.
        assertEquals(PathogenDetected(imageIdOf(started), Crop.TOMATO, 100321), ImageUploadWorker.mapOutput(work.outputData))
        // The result screen: the detected pathogen, then the products that treat it on the crop.
        val overview = Robolectric.buildActivity(DiagnosisActivity::class.java, started).setup().get()
        val fragment = overview.supportFragmentManager.findFragmentById(android.R.id.content) as DiagnosisOverviewFragment
        // Treatments arrive after the result itself, so the test waits for a pesticide item before
        // reading either adapter.
        waitFor { fragment.treatmentsAdapter.items.orEmpty().any { it is DiagnosisOverviewPesticideItem } }
        val result = fragment.diagnosisResultAdapter.items!!.filterIsInstance<DiagnosisOverviewResultItem>().single()
        assertEquals("Late Blight", result.pathogen.name)
        val copper = fragment.treatmentsAdapter.items!!.filterIsInstance<DiagnosisOverviewPesticideItem>().single()
        assertEquals("Copper", copper.product.name)
        assertEquals(Crop.TOMATO, copper.crop)

        // Deleted from its screen, the diagnosis image is removed and the screen closes.
        shadowOf(overview).clickMenuItem(com.lanrotro.plantix.diagnosis.R.id.action_delete_diagnosis)
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the work posted by the dialog's click before isFinishing is checked.
        ShadowLooper.idleMainLooper()
        assertTrue(overview.isFinishing)
        // Deletion is unique work named per image id. The test waits until that work has
        // SUCCEEDED, not just until it is enqueued.
        val delete = DeleteDiagnosisImageDelayedWorker.getUniqueWorkName(imageIdOf(started))
        waitFor { WorkManager.getInstance(app).getWorkInfosForUniqueWork(delete).get().single().state == WorkInfo.State.SUCCEEDED }
    }

    @Test
    fun imageTheServerCannotDiagnoseShowsWhyAndStaysOnTheCamera() {
        // No crop_pathogens entry is seeded, so the server has nothing to diagnose the photo with.
        val camera = capture(app)
        accept(app, camera)
        waitFor { ShadowToast.getLatestToast() != null }

        assertEquals(
            app.getString(com.lanrotro.plantix.res.R.string.notification_diagnosis_upload_invalid_message),
            ShadowToast.getTextOfLatestToast()
        )
        // nextStartedActivity is null when no activity was started from the application, so the
        // result screen never opened.
        assertNull(shadowOf(app).nextStartedActivity)
        assertFalse(camera.isFinishing)
    }

    @Test
    fun offlinePhotoWaitsForTheNetworkAndSaysSo() {
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        // The click on a freshly captured photo accepts it, but accept is not called. The upload's
        // network constraint is therefore never marked met.
        capture(app).findViewById<CameraButton>(R.id.camera_capture_button)!!.performClick()
        waitFor { ShadowToast.getLatestToast() != null }

        assertEquals(
            app.getString(com.lanrotro.plantix.res.R.string.diagnosis_upload_error_connectivity),
            ShadowToast.getTextOfLatestToast()
        )
        // The upload stays queued until the network is back.
        assertEquals(WorkInfo.State.ENQUEUED, WorkManager.getInstance(app).getWorkInfosByTag("diagnosis_upload_v2").get().single().state)
    }

    @Test
    fun overviewFeedbackReportsTheRatingClicked() {
        var rating: FeedbackUserRating? = null
        // The adapter is built on its own, with only the feedback callback, to check the click
        // mapping without a screen.
        val adapter = DiagnosisOverviewItemsAdapter(onFeedbackClicked = { rating = it })
        adapter.update(listOf(DiagnosisOverviewFeedbackItem(isGiven = false)))
        // The parent gets the app's M3 theme so the item layout inflates with its themed
        // attributes.
        val parent = FrameLayout(ContextThemeWrapper(app, com.lanrotro.plantix.ui.R.style.Base_Theme_M3))
        val holder = adapter.createViewHolder(parent, adapter.getItemViewType(0))
        adapter.bindViewHolder(holder, 0)

        DiagnosisOverviewFeedbackItemBinding.bind(holder.itemView).negativeButton.performClick()
        assertEquals(FeedbackUserRating.NEGATIVE, rating)
    }

    companion object {
        /** Opens the camera as the home button does and takes a photo; the camera is left in review. */
        fun capture(app: App): Activity {
            // The "home" argument starts the camera the way the home button does.
            val camera = Robolectric.buildActivity(
                CameraActivity::class.java, CameraActivity.getStartIntent(app, "home")
            ).setup().get()
            // The first click on the capture button takes the photo. Idling the looper lets the
            // review state show before the caller acts.
            camera.findViewById<CameraButton>(R.id.camera_capture_button)!!.performClick()
            ShadowLooper.idleMainLooper()
            return camera
        }

        /** A pathogen as the library service holds it, with every field its mapper requires. */
        fun pathogen(id: Int, name: String, crop: Crop): Map<String, Any> = mapOf(
            "id" to id, "name" to name, "name_en" to name, "scientific_name" to "Species $id", "pathogen_class" to "fungi",
            "default_image" to "image_$id", "host_ids" to listOf(crop.key), "stages" to listOf("flowering"), "translated" to true,
            "symptoms" to "Dark patches on leaves.", "trigger" to "Wet weather.", "bullet_points" to listOf("Spreads by wind."),
            "preventive_measures" to listOf("Use clean seed."), "alternative_treatment" to "Remove infected leaves.",
            "chemical_treatment" to "Spray copper.",
            "pathogen_images" to listOf(mapOf("id" to "img$id", "pathogen_id" to id, "host_id" to crop.key, "image_names" to listOf("image_$id"))),
        )

        /**
         * The arguments are read through Bundle.get and cast. This throws if the extras or the key
         * are missing, or if the value is not a DiagnosisArguments.
         */
        fun imageIdOf(intent: Intent): String = (intent.extras!!.get("diagnosis_arguments") as DiagnosisArguments).imageId

        /** Takes a photo, accepts it and waits for the diagnosis screen to be started; answers its intent. */
        fun takeAndUploadPhoto(app: App): Intent {
            val camera = capture(app)
            accept(app, camera)
            var started: Intent? = null
            // Each poll draws one frame, then takes the next intent started from the application
            // context. nextStartedActivity removes it from the queue, so callers get it only
            // through the return value.
            waitFor {
                drawFrame(camera)
                started = shadowOf(app).nextStartedActivity
                started != null
            }
            assertEquals(DiagnosisActivity::class.java.name, started!!.component!!.className)
            return started!!
        }

        /** Accepts the photo in review; the device is online, so the upload's network constraint is met. */
        fun accept(app: App, camera: Activity) {
            // In review, the same capture button accepts the photo.
            camera.findViewById<CameraButton>(R.id.camera_capture_button)!!.performClick()
            var upload: WorkInfo? = null
            waitFor {
                // The list is empty until the upload has been enqueued. lastOrNull keeps polling
                // instead of throwing meanwhile.
                upload = WorkManager.getInstance(app).getWorkInfosByTag("diagnosis_upload_v2").get().lastOrNull()
                upload != null
            }
            // The test driver runs the work only once its constraints are marked met.
            // getTestDriver needs the test WorkManager that useTestWorkManager sets up.
            WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(upload!!.id)
        }

        /**
         * Draws the window as the display does each frame. Robolectric has no render thread: an
         * animated vector drawable (the upload animation) runs its animation once drawn in software.
         */
        private fun drawFrame(activity: Activity) {
            val root = activity.window.decorView
            // The decor view has zero size before its first layout, and Bitmap.createBitmap
            // rejects a zero width or height, so those frames are skipped.
            if (root.width > 0 && root.height > 0) {
                root.draw(Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)))
            }
        }

        fun waitFor(condition: () -> Boolean) {
            // The deadline is 20 s of wall time. The condition is checked first, so one that
            // already holds returns without idling; otherwise check throws
            // IllegalStateException("Timed out.") once the deadline passes.
            val end = System.currentTimeMillis() + 20_000
            while (!condition()) {
                check(System.currentTimeMillis() < end) { "Timed out." }
                // Each pass advances the main looper by 20 ms and then sleeps 20 ms of real time.
                // The sleep gives work on other threads, such as the server and WorkManager, time
                // to finish.
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
                Thread.sleep(20)
            }
        }
    }
}
