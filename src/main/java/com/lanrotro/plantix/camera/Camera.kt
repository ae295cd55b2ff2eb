package com.lanrotro.plantix.camera

/**
 * A camera the diagnosis screen starts, stops and takes photos with.
 */
interface Camera {
    fun captureImage(listener: CaptureImageListener)

    fun start()

    fun stop()

    /**
     * @param flashMode 0 auto, 1 on, 2 off
     */
    fun updateFlashMode(flashMode: Int)
}
