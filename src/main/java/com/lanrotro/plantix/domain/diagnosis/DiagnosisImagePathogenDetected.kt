package com.lanrotro.plantix.domain.diagnosis

import android.net.Uri
import com.lanrotro.plantix.domain.crop.Crop

/**
 * A diagnosis image with a detected pathogen, as the diagnosis overview shows it.
 */
sealed class DiagnosisImagePathogenDetected {
    abstract val imageId: String
    abstract val imageUri: Uri
    abstract val createdAt: Long
    abstract val crop: Crop
    abstract val pathogenId: Int

    data class PathogenDetected(
        override val imageId: String,
        override val imageUri: Uri,
        override val createdAt: Long,
        val detectedCrop: Crop,
        override val pathogenId: Int
    ) : DiagnosisImagePathogenDetected() {
        override val crop: Crop get() = detectedCrop
    }

    /**
     * The plant is healthy; pathogenId is the healthy entry, 999999.
     */
    data class HealthyDetected(
        override val imageId: String,
        override val imageUri: Uri,
        override val createdAt: Long,
        val detectedCrop: Crop,
        override val pathogenId: Int
    ) : DiagnosisImagePathogenDetected() {
        override val crop: Crop get() = detectedCrop
    }

    /**
     * A virus with the pest that carries it.
     */
    data class VirusVectorDetected(
        override val imageId: String,
        override val imageUri: Uri,
        override val createdAt: Long,
        val detectedCrop: Crop,
        override val pathogenId: Int,
        val vectorPathogenId: Int
    ) : DiagnosisImagePathogenDetected() {
        override val crop: Crop get() = detectedCrop
    }
}
