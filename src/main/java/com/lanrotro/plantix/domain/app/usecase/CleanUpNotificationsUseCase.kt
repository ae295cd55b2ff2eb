package com.lanrotro.plantix.domain.app.usecase

import android.app.Application
import androidx.core.app.NotificationManagerCompat

/**
 * Opening the main screen dismisses the app's notifications still shown in the status bar.
 */
class CleanUpNotificationsUseCase(private val application: Application) {

    operator fun invoke() {
        NotificationManagerCompat.from(application).cancelAll()
    }
}
