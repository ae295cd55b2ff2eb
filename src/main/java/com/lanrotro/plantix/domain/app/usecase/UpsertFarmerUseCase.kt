package com.lanrotro.plantix.domain.app.usecase

import android.app.Application
import com.google.firebase.auth.FirebaseAuth
import com.lanrotro.plantix.data.repositories.worker.CreateFarmerEntryWorker
import com.lanrotro.plantix.domain.settings.AppSettings

/**
 * Schedules the farmer entry (language, location, token) on the server once the terms are
 * accepted, an FCM token exists and the user is signed in.
 */
class UpsertFarmerUseCase(
    private val application: Application,
    private val appSettings: AppSettings,
    private val firebaseAuth: FirebaseAuth,
) {

    operator fun invoke() {
        val fcmToken = appSettings.fcmToken
        if (appSettings.isTermsAccepted && !fcmToken.isNullOrBlank() && firebaseAuth.currentUser != null) {
            CreateFarmerEntryWorker.schedule(application, fcmToken)
        }
    }
}
