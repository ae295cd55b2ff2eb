/*
 * A detection result that pairs one image id with a single Crop.
 */
package com.lanrotro.plantix.domain

import com.lanrotro.plantix.domain.crop.Crop

data class CropDetected(
    val imageId: String,
    val crop: Crop
) : DiagnosisImageDetectionResult()
