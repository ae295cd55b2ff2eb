package com.lanrotro.plantix.di.navigation

import android.app.Activity
import com.lanrotro.plantix.diagnosis.CropDetectedArguments
import com.lanrotro.plantix.diagnosis.CropGroupDetectedArguments
import com.lanrotro.plantix.diagnosis.DiagnosisActivity
import com.lanrotro.plantix.diagnosis.DiagnosisArguments
import com.lanrotro.plantix.diagnosis.DiagnosisOverviewArguments
import com.lanrotro.plantix.navigation.CameraNavigation
import com.lanrotro.plantix.navigation.DiagnosisGalleryNavigation
import javax.inject.Inject

/**
 * Opens the diagnosis results from the camera and from the gallery.
 */
class DiagnosisNavigationImpl @Inject constructor() : CameraNavigation, DiagnosisGalleryNavigation {

    override fun navigateToDiagnosisOverview(activity: Activity, imageId: String) {
        navigateToDiagnosisActivity(activity, DiagnosisOverviewArguments(imageId))
    }

    override fun navigateToCropDetected(activity: Activity, imageId: String) {
        navigateToDiagnosisActivity(activity, CropDetectedArguments(imageId))
    }

    override fun navigateToCropGroupDetected(activity: Activity, imageId: String) {
        navigateToDiagnosisActivity(activity, CropGroupDetectedArguments(imageId))
    }

    private fun navigateToDiagnosisActivity(activity: Activity, arguments: DiagnosisArguments) {
        activity.startActivity(DiagnosisActivity.getIntent(activity, arguments))
    }
}
