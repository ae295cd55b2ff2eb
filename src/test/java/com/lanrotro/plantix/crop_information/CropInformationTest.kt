package com.lanrotro.plantix.crop_information

import android.app.Activity
import android.view.View
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.diagnosis_camera.HealthCheckTest.Companion.waitFor
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.crop.Crop
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import standin.server.StandInServer

/**
 * The crop information screen shows the details the server holds for the crop; a crop the
 * server does not know ends in a failure that offers a retry.
 */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class CropInformationTest {

    @Before
    fun setUp() {
        // Only the tomato row is stored, so any other crop is unknown to the server.
        StandInServer.start().store.table("crops")[Crop.TOMATO.key] = mapOf(
            "host_id" to Crop.TOMATO.key, "description" to "Warm season fruit.", "soil_description" to "Loamy soil.",
            "cultivation_type" to "transplanted", "labor" to "high", "watering" to "intermediate",
            "ph_from" to 5.5, "ph_to" to 7.0, "temp_day_growth_from" to 18, "temp_day_growth_to" to 30,
            "crop_cycle_length_min" to 90, "crop_cycle_length_max" to 120,
        )
    }

    @After
    fun tearDown() {
        StandInServer.stop()
    }

    /**
     * A plain throwaway Activity serves as the context for the start intent, and setup() brings
     * the screen to the resumed state.
     */
    private fun open(crop: Crop): CropInformationActivity = Robolectric.buildActivity(
        CropInformationActivity::class.java, CropInformationActivity.getStartIntent(Robolectric.buildActivity(Activity::class.java).setup().get(), crop)
    ).setup().get()

    @Test
    fun showsTheCropDetailsOfTheServer() {
        val activity = open(Crop.TOMATO)
        waitFor { activity.contentBinding.activityCropInformationDescrText.text.toString() == "Warm season fruit." }
        assertEquals("Loamy soil.", activity.contentBinding.activityCropInformationSoilDescrText.text.toString())
        // Once the details are in, the content root is expected to be visible.
        assertEquals(View.VISIBLE, activity.contentBinding.root.visibility)
    }

    @Test
    fun unknownCropFailsWithRetry() {
        // The first crop other than the tomato has no row on the server.
        val activity = open(Crop.values().first { it != Crop.TOMATO })
        waitFor { activity.viewModel.cropDetails.value is Failure }
        assertEquals(FailureType.RETRY, (activity.viewModel.cropDetails.value as Failure).failureType)
    }
}
