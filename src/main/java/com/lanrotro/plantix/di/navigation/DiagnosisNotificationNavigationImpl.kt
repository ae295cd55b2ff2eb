/*
 * Builds the intents that a diagnosis notification fires. Three open DiagnosisActivity with
 * arguments that pick the result screen for the image, and one opens MainActivity. No method
 * starts an activity itself: the caller launches the returned intent.
 */
package com.lanrotro.plantix.di.navigation

import android.content.Context
import android.content.Intent
import com.lanrotro.plantix.base.activities.MainActivity
import com.lanrotro.plantix.core.diagnosis.DiagnosisNotificationNavigation
import com.lanrotro.plantix.diagnosis.CropDetectedArguments
import com.lanrotro.plantix.diagnosis.CropGroupDetectedArguments
import com.lanrotro.plantix.diagnosis.DiagnosisActivity
import com.lanrotro.plantix.diagnosis.PathogenDetectedArguments
import javax.inject.Inject

/**
 * Opens the diagnosis result of a tapped notification; an invalid image leads to the home screen.
 * The intents start from outside any task, so each starts a new one.
 */
class DiagnosisNotificationNavigationImpl @Inject constructor() : DiagnosisNotificationNavigation {

    /**
     * addFlags returns the same intent, so the flag goes onto the intent DiagnosisActivity built,
     * and that intent is what is returned.
     */
    override fun getNavIntentToCropDetected(context: Context, imageId: String): Intent =
        DiagnosisActivity.getIntent(context, CropDetectedArguments(imageId)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    override fun getNavIntentToCropGroupDetected(context: Context, imageId: String): Intent =
        DiagnosisActivity.getIntent(context, CropGroupDetectedArguments(imageId)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    /**
     * Besides the image and pathogen ids, the arguments get the fixed values true and false, in
     * the order of PathogenDetectedArguments' constructor.
     */
    override fun getNavIntentToPathogenDetected(context: Context, imageId: String, pathogenId: Int): Intent =
        DiagnosisActivity.getIntent(context, PathogenDetectedArguments(imageId, pathogenId, true, false)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    override fun getNavIntentToHome(context: Context): Intent =
        Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
