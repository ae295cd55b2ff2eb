package com.lanrotro.plantix.core.advisory

/**
 * Shows the notification of the advisory events that start today.
 */
interface CropAdvisoryEventNotificationHandler {
    suspend fun showNotification()
}
