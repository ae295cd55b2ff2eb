/*
 * Image-check result naming the crop and the pathogen id found for one image.
 */
package com.lanrotro.plantix.domain

import com.lanrotro.plantix.domain.crop.Crop

data class PathogenDetected(
    val imageId: String,
    val crop: Crop,
    val pathogenId: Int
) : DiagnosisImageDetectionResult()
