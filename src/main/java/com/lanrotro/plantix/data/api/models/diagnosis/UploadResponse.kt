package com.lanrotro.plantix.data.api.models.diagnosis

import com.squareup.moshi.JsonClass

/**
 * The server's answer to a diagnosis image upload (read by UploadResponseJsonAdapter).
 */
@JsonClass(generateAdapter = true)
data class UploadResponse(
    val imageId: String,
    val isPathogenDetected: Boolean,
    val crops: List<String>,
    val errors: List<DiagnosisError>,
    val imageFeedback: ImageFeedback,
    val traceId: String,
    val predictedDiagnoses: List<PredictedDiagnoses>
)
