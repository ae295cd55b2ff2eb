package com.lanrotro.plantix.domain.diagnosis

import android.net.Uri
import com.lanrotro.plantix.domain.crop.Crop

/**
 * A diagnosis image whose crop the server could narrow only to a group of similar crops; the
 * user picks one of [cropGroupCrops].
 */
data class DiagnosisImageCropGroupDetected(
    val imageId: String,
    val imageUri: Uri,
    val cropGroupCrops: List<Crop>,
)
