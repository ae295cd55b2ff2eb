/*
 * Starts CameraActivity from the caller's activity, building the intent through
 * CameraActivity.getStartIntent with a fixed string as its second argument.
 */
package com.lanrotro.plantix.di.navigation

import android.app.Activity
import com.lanrotro.plantix.diagnosis_camera.CameraActivity
import com.lanrotro.plantix.navigation.FieldMonitoringNavigation
import javax.inject.Inject

internal class FieldMonitoringNavigationImpl @Inject constructor() : FieldMonitoringNavigation {
    override fun navigateToCamera(activity: Activity) {
        activity.startActivity(CameraActivity.getStartIntent(activity, "field_monitoring_guide"))
    }
}
