package com.lanrotro.plantix.domain.app.usecase

import android.app.Application
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import com.lanrotro.plantix.core.BuildInformation
import com.lanrotro.plantix.core.NotificationChannels
import com.lanrotro.plantix.domain.settings.AppSettings

class SetupNotificationChannelsUseCase(
    private val notificationManager: NotificationManagerCompat,
    private val appSettings: AppSettings,
    private val notificationChannels: NotificationChannels,
    private val buildInformation: BuildInformation,
) {
    /**
     * Gets the notification manager from the application.
     */
    constructor(
        application: Application,
        appSettings: AppSettings,
        notificationChannels: NotificationChannels,
        buildInformation: BuildInformation,
    ) : this(
        notificationManager = NotificationManagerCompat.from(application),
        appSettings = appSettings,
        notificationChannels = notificationChannels,
        buildInformation = buildInformation
    )

    /**
     * Creates all notification channels, once the terms and conditions are accepted.
     * @param forced: If true, the channels are created even if notifications are disabled
     * on API level 33 or higher.
     */
    operator fun invoke(forced: Boolean = false) {
        // Before the terms are accepted, no channel is created, even when forced.
        if (appSettings.isTermsAccepted) {
            // Below API 33 channels are created without checking whether notifications are
            // enabled. From API 33 on they need enabled notifications unless forced.
            if (forced || buildInformation.osSdkVersion < Build.VERSION_CODES.TIRAMISU || notificationManager.areNotificationsEnabled()) {
                notificationChannels.setupChannels()
            }
        }
    }
}
