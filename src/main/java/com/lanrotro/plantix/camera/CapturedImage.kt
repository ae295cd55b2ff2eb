package com.lanrotro.plantix.camera

import android.graphics.Bitmap

/**
 * A taken photo: the encoded image at full size, its rotation and a smaller bitmap for preview.
 */
class CapturedImage(
    val captureWidth: Int,
    val captureHeight: Int,
    val capturedEncodedImage: ByteArray,
    val capturedRotationDegrees: Int,
    val previewBitmap: Bitmap
)
