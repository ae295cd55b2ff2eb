/*
 * Gives the gallery the same three result screens as CameraNavigation, each opened from an
 * Activity for one image id.
 */
package com.lanrotro.plantix.navigation

import android.app.Activity

interface DiagnosisGalleryNavigation {
    fun navigateToDiagnosisOverview(activity: Activity, imageId: String)

    fun navigateToCropDetected(activity: Activity, imageId: String)

    fun navigateToCropGroupDetected(activity: Activity, imageId: String)
}
