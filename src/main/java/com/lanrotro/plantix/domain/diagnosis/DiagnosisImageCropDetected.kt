package com.lanrotro.plantix.domain.diagnosis

import android.net.Uri
import com.lanrotro.plantix.domain.crop.Crop

/**
 * A diagnosis image with its crop and the pathogens the server ranked for it, best first; the
 * user confirms one of them.
 */
data class DiagnosisImageCropDetected(
    val imageId: String,
    val imageUri: Uri,
    val createdAt: Long,
    val crop: Crop,
    val pathogens: List<RankedPathogen>,
) {
    data class RankedPathogen(
        val pathogenId: Int,
        val order: Int,
        val opticalMatchingImageUrls: List<String>,
        val isMatching: Boolean,
    )
}
