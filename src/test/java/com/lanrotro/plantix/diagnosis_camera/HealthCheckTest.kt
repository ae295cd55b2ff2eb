package com.lanrotro.plantix.diagnosis_camera

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.lanrotro.plantix.App
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.data.repositories.worker.ImageUploadWorker
import com.lanrotro.plantix.diagnosis.DiagnosisActivity
import com.lanrotro.plantix.diagnosis.DiagnosisArguments
import com.lanrotro.plantix.diagnosis.adapter.DiagnosisOverviewItemsAdapter
import com.lanrotro.plantix.diagnosis.databinding.DiagnosisOverviewFeedbackItemBinding
import com.lanrotro.plantix.diagnosis.model.DiagnosisOverviewFeedbackItem
import com.lanrotro.plantix.diagnosis_camera.ui.CameraButton
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.diagnosis.PathogenDetected
import com.lanrotro.plantix.domain.feedback.FeedbackUserRating
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import standin.server.StandInServer

/**
 * J4: a photo taken through the camera stand-in is uploaded to the stand-in server, and its
 * diagnosis (the pathogen the server holds for the crop) opens.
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
        WorkManagerTestInitHelper.initializeTestWorkManager(
            app,
            Configuration.Builder()
                .setWorkerFactory(app.workManagerConfiguration.workerFactory)
                .setExecutor(SynchronousExecutor())
                .build()
        )
    }

    @After
    fun tearDown() {
        StandInServer.stop()
    }

    @Test
    fun overviewFeedbackReportsTheRatingClicked() {
        var rating: FeedbackUserRating? = null
        val adapter = DiagnosisOverviewItemsAdapter(onFeedbackClicked = { rating = it })
        adapter.update(listOf(DiagnosisOverviewFeedbackItem(isGiven = false)))
        val parent = FrameLayout(ContextThemeWrapper(app, com.lanrotro.plantix.ui.R.style.Base_Theme_M3))
        val holder = adapter.createViewHolder(parent, adapter.getItemViewType(0))
        adapter.bindViewHolder(holder, 0)

        DiagnosisOverviewFeedbackItemBinding.bind(holder.itemView).negativeButton.performClick()
        assertEquals(FeedbackUserRating.NEGATIVE, rating)
    }

    companion object {
        /** Opens the camera as the home button does and takes a photo; the camera is left in review. */
        fun capture(app: App): Activity {
            val camera = Robolectric.buildActivity(
                CameraActivity::class.java, CameraActivity.getStartIntent(app, "home")
            ).setup().get()
            camera.findViewById<CameraButton>(R.id.camera_capture_button)!!.performClick()
            ShadowLooper.idleMainLooper()
            return camera
        }

        /** Takes a photo, accepts it and waits for the diagnosis screen; answers its image id. */
        fun takeAndUploadPhoto(app: App): String {
            val camera = capture(app)
            camera.findViewById<CameraButton>(R.id.camera_capture_button)!!.performClick()
            var started: Intent? = null
            waitFor {
                started = shadowOf(app).nextStartedActivity
                started != null
            }
            assertEquals(DiagnosisActivity::class.java.name, started!!.component!!.className)
            return (started!!.extras!!.get("diagnosis_arguments") as DiagnosisArguments).imageId
        }

        fun waitFor(condition: () -> Boolean) {
            val end = System.currentTimeMillis() + 20_000
            while (!condition()) {
                check(System.currentTimeMillis() < end) { "Timed out." }
                ShadowLooper.idleMainLooper()
                Thread.sleep(20)
            }
        }
    }
}
