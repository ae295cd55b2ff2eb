/*
 * Gives the intent for each screen a diagnosis notification can open: one per kind of detected
 * result, keyed by the image id (a pathogen also needs its id), plus the home screen.
 */
package com.lanrotro.plantix.core.diagnosis

import android.content.Context
import android.content.Intent

/**
 * Where a diagnosis notification leads when it is tapped.
 */
interface DiagnosisNotificationNavigation {
    fun getNavIntentToCropDetected(context: Context, imageId: String): Intent

    fun getNavIntentToCropGroupDetected(context: Context, imageId: String): Intent

    fun getNavIntentToPathogenDetected(context: Context, imageId: String, pathogenId: Int): Intent

    fun getNavIntentToHome(context: Context): Intent
}
