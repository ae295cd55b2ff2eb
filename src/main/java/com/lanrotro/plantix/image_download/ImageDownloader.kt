package com.lanrotro.plantix.image_download

import android.graphics.Bitmap
import android.net.Uri

/** Loads an image into a software bitmap (for notifications); null when it cannot be loaded. */
interface ImageDownloader {

    suspend fun download(uri: Uri): Bitmap?

    suspend fun download(url: String): Bitmap?
}
