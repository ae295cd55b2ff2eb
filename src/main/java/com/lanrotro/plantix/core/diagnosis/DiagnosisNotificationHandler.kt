package com.lanrotro.plantix.core.diagnosis

/**
 * Tells the user that the result of an uploaded diagnosis image has arrived.
 */
interface DiagnosisNotificationHandler {
    fun sendNotification(notification: DiagnosisNotification)
}
