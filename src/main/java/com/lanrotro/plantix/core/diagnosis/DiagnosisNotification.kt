package com.lanrotro.plantix.core.diagnosis

import androidx.annotation.StringRes
import com.lanrotro.plantix.res.R

/**
 * The notification shown when an uploaded diagnosis image has its result. Results share one
 * notification id, so a newer result replaces the older one; an invalid image has its own.
 */
sealed class DiagnosisNotification(
    val notificationId: Int,
    @StringRes val notificationTitleRes: Int,
    @StringRes val notificationTextRes: Int
)

private const val RESULT_NOTIFICATION_ID = 200
private const val INVALID_NOTIFICATION_ID = 201

data class CropGroupDetectedNotification(val imageId: String) : DiagnosisNotification(
    RESULT_NOTIFICATION_ID,
    R.string.notification_diagnosis_upload_valid_title,
    R.string.notification_diagnosis_upload_valid_message
)

data class CropDetectedNotification(val imageId: String) : DiagnosisNotification(
    RESULT_NOTIFICATION_ID,
    R.string.notification_diagnosis_upload_valid_title,
    R.string.notification_diagnosis_upload_valid_message
)

data class PathogenDetectedNotification(val imageId: String, val pathogenId: Int) : DiagnosisNotification(
    RESULT_NOTIFICATION_ID,
    R.string.notification_diagnosis_upload_valid_title,
    R.string.notification_diagnosis_upload_valid_message
)

object InvalidImageNotification : DiagnosisNotification(
    INVALID_NOTIFICATION_ID,
    R.string.notification_diagnosis_upload_invalid_title,
    R.string.notification_diagnosis_upload_invalid_message
)
