package com.lanrotro.plantix.domain

/**
 * Carries several crops for one image instead of a single crop.
 */
data class CropGroupDetected(
    val imageId: String,
    val crops: List<Crop>
) : DiagnosisImageDetectionResult()
