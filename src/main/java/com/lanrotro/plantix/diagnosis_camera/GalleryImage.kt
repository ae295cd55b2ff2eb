package com.lanrotro.plantix.diagnosis_camera

import android.net.Uri

/**
 * An image picked from the gallery and copied into the app's gallery directory.
 */
data class GalleryImage(val uri: Uri, val fileName: String)
