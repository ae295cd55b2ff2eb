package com.lanrotro.plantix.domain

import android.net.Uri
import com.lanrotro.plantix.domain.crop.Crop

/**
 * A diagnosis image whose pathogen was detected, as the older result screens read it: the image,
 * the detected crop and pathogen, and the reference images the net matched optically.
 */
interface DiagnosisImagePathogenDetected {
    val imageUri: Uri
    val pathogenId: Int
    val crop: Crop
    val opticalMatchingImageUrls: List<String>
}
