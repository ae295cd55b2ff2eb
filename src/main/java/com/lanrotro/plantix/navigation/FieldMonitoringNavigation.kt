/*
 * Contract for opening the camera, started from the given Activity.
 */
package com.lanrotro.plantix.navigation

import android.app.Activity

interface FieldMonitoringNavigation {
    fun navigateToCamera(activity: Activity)
}
