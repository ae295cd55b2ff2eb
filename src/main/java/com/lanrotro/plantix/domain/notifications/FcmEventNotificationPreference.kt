package com.lanrotro.plantix.domain.notifications

/**
 * An event the user can switch off in the settings, under [preferenceKey].
 */
interface FcmEventNotificationPreference {
    val preferenceKey: String
    val isEnabledByDefault: Boolean
}
