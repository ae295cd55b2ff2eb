package com.lanrotro.plantix.domain.diagnosis

import android.net.Uri
import com.lanrotro.plantix.domain.crop.Crop

/**
 * One ranked pathogen of a diagnosis image, shown side by side with the photo before the user
 * confirms it.
 */
data class DiagnosisImageConfirmPathogen(
    val imageId: String,
    val imageUri: Uri,
    val crop: Crop,
    val pathogenId: Int,
    val opticalMatchingImageUrls: List<String>,
    val isMatching: Boolean,
)
