package com.lanrotro.plantix.core.pathogen

/**
 * Shows the alert of a pathogen that is spreading in the user's region for a crop.
 */
interface PathogenAlertNotificationHandler {
    suspend fun sendNotification(
        pathogenId: Int,
        defaultImage: String,
        cropKey: String,
        pathogenName: String?
    )
}
