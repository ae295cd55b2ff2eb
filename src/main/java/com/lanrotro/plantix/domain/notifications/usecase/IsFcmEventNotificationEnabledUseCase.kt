package com.lanrotro.plantix.domain.notifications.usecase

import com.lanrotro.plantix.domain.notifications.FcmEventNotificationPreference
import com.lanrotro.plantix.domain.settings.AppSettings

/**
 * Whether the user left the notifications of this event switched on in the settings.
 */
class IsFcmEventNotificationEnabledUseCase(
    private val appSettings: AppSettings,
) {

    operator fun invoke(event: FcmEventNotificationPreference): Boolean =
        appSettings.isNotificationEnabled(event.preferenceKey, event.isEnabledByDefault)
}
