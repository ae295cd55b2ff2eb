/*
 * Fetches an image from a Uri or URL string through Coil's shared image loader and returns it as a
 * Bitmap, or null when loading fails.
 */
package com.lanrotro.plantix.image_download

import android.app.Application
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import coil.Coil
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import timber.log.Timber

internal class ImageDownloaderImpl(val application: Application) : ImageDownloader {

    override suspend fun download(uri: Uri): Bitmap? {
        return tryDownloadBitmap(uri)
    }

    override suspend fun download(url: String): Bitmap? {
        return tryDownloadBitmap(url)
    }

    suspend fun tryDownloadBitmap(data: Any): Bitmap? {
        // Hardware bitmaps are turned off so the returned Bitmap sits in normal memory and its
        // pixels can be read.
        return when (
            val result = Coil.imageLoader(application).execute(
            ImageRequest.Builder(application)
                .data(data)
                .allowHardware(false)
                .build()
        )
        ) {
            is SuccessResult -> {
                // Only a BitmapDrawable yields a bitmap; any other drawable gives null, and an
                // error result is logged as a warning before null is returned.
                val drawable = result.drawable
                (drawable as? BitmapDrawable)?.bitmap
            }
            is ErrorResult -> {
                Timber.w(result.throwable)
                null
            }
        }
    }
}
