/*
 * A detection result that pairs one image id with a list of Crop values.
 */
package com.lanrotro.plantix.domain

import com.lanrotro.plantix.domain.crop.Crop

data class CropGroupDetected(
    val imageId: String,
    val crops: List<Crop>
) : DiagnosisImageDetectionResult()
