package com.lanrotro.plantix.domain.diagnosis

import android.net.Uri

/**
 * A stored diagnosis image that waits for its upload.
 */
data class DiagnosisImageUpload(
    val imageId: String,
    val sessionId: String,
    val imageUri: Uri,
    val isFromGallery: Boolean
)
