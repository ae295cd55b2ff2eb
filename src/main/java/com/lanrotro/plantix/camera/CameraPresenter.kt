package com.lanrotro.plantix.camera

/**
 * The screen that shows a camera's preview and gets its photos.
 */
interface CameraPresenter {
    fun interface CaptureCallback : CaptureImageListener
}
