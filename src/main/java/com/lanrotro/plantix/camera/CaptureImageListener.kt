/*
 * Callback that Camera.captureImage hands the captured photo to.
 */
package com.lanrotro.plantix.camera

fun interface CaptureImageListener {
    fun onImageCaptured(capturedImage: CapturedImage)
}
