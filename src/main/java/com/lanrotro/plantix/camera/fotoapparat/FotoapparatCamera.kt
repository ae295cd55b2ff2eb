/*
 * Adapts the Fotoapparat library to the app's Camera interface, using the back lens. init builds
 * the preview views and the configuration, then binds the preview into the activity. A capture
 * chains two async results, the photo and then a half-scale bitmap, into one CapturedImage. Every
 * call except stop throws while the instance is null.
 */
package com.lanrotro.plantix.camera.fotoapparat

import com.lanrotro.plantix.camera.Camera
import com.lanrotro.plantix.camera.CameraPresenter
import com.lanrotro.plantix.camera.CaptureImageListener
import com.lanrotro.plantix.camera.CapturedImage
import com.lanrotro.plantix.diagnosis_camera.CameraActivity

import io.fotoapparat.Fotoapparat
import io.fotoapparat.configuration.UpdateConfiguration
import io.fotoapparat.error.CameraErrorListener
import io.fotoapparat.exception.camera.CameraException
import io.fotoapparat.log.logcat
import io.fotoapparat.parameter.ScaleType
import io.fotoapparat.result.BitmapPhoto
import io.fotoapparat.result.Photo
import io.fotoapparat.result.PhotoResult
import io.fotoapparat.result.transformer.scaled
import io.fotoapparat.selector.aspectRatio
import io.fotoapparat.selector.back
import io.fotoapparat.view.CameraView
import io.fotoapparat.view.FocusView

class FotoapparatCamera(presenter: CameraPresenter) : Camera {
    /**
     * Assigned at the end of init, and nullable so the guards can detect a missing instance.
     */
    var fotoapparat: Fotoapparat? = null
    override fun captureImage(listener: CaptureImageListener) {
        throwIfNotSetUp()
        val result = fotoapparat!!.takePicture()
        // The full photo is awaited first, and the companion then asks the same result for a
        // scaled bitmap.
        result.toPendingResult().whenAvailable { captureImageLambda(result, listener, it) }
    }

    override fun start() {
        throwIfNotSetUp()
        fotoapparat!!.start()
    }

    override fun stop() {
        if (fotoapparat != null) {
            fotoapparat!!.stop()
        }
    }

    fun throwIfNotSetUp() {
        if (fotoapparat == null) {
            throw IllegalStateException("Camera is not setup.")
        }
    }

    override fun updateFlashMode(flashMode: Int) {
        throwIfNotSetUp()
        fotoapparat!!.updateConfiguration(
            UpdateConfiguration(flashMode = FlashModeMapper.mapFlashMode(flashMode))
        )
    }

    companion object {
        private fun captureImageLambda(
            result: PhotoResult,
            listener: CaptureImageListener,
            photo: Photo?
        ) {
            // A factor of 0.5 halves each side, so 4000x2250 becomes 2000x1125, while the
            // CapturedImage still reports the full photo size.
            val scale = scaled(0.5f)
            val rescaledBitmap = result.toBitmap(scale)
            rescaledBitmap.whenAvailable { photoLambda(photo, listener, it) }
        }

        private fun photoLambda(
            photo: Photo?,
            listener: CaptureImageListener,
            bitmap: BitmapPhoto?
        ) {
            // A null bitmap drops the capture without calling the listener, and a null photo
            // alongside a bitmap throws at photo!!.
            bitmap?.let {
                listener.onImageCaptured(
                    CapturedImage(
                        photo!!.width,
                        photo.height,
                        photo.encodedImage,
                        -photo.rotationDegrees,
                        it.bitmap
                    )
                )
            }
        }
    }

    init {
        // Any presenter that is not a CameraActivity throws ClassCastException here.
        val activity = presenter as CameraActivity
        val cameraRenderer = CameraView(activity)
        val focusView = FocusView(activity)
        cameraRenderer.addView(focusView)
        val builder = Fotoapparat.with(activity)
        builder.into(cameraRenderer)
        builder.focusView(focusView)
        builder.previewScaleType(ScaleType.CenterCrop)
        builder.photoResolution(
            aspectRatio(
                1.7777778f,
                selectResolution(4400)
            )
        )
        builder.previewResolution(aspectRatio(1.7777778f, selectResolution(1420)))
        builder.lensPosition(back())
        builder.cameraErrorCallback(object : CameraErrorListener {
            override fun onError(e: CameraException) {
                activity.onCameraError(e)
            }
        })
        builder.logger(logcat())
        // Without flash, the builder keeps its default. An unmapped default mode throws during
        // construction.
        if (activity.isFlashAvailable) {
            val defaultFlashMode = activity.defaultFlashMode
            // Mode 2 (off) is not applied
            if (defaultFlashMode != 2) {
                builder.flash(FlashModeMapper.mapFlashMode(defaultFlashMode))
            }
        }
        this.fotoapparat = builder.build()
        val cameraLayout  = activity.cameraLayout
        // The renderer holds the focus view as a child, so binding it shows both.
        cameraLayout.bindPreview(cameraRenderer)
    }
}
