/*
 * Copies an image from a source Uri into a JPEG under a per-app folder in the shared pictures area
 * and returns a MediaStore content Uri for it. On Android Q and later the file is a pending
 * MediaStore row; before Q it is a plain file indexed afterwards. Both paths go through
 * copySourceImageToTargetUri, which decodes the source in two sampled passes, turns the pixels by
 * the stored orientation, writes them as JPEG and then copies selected EXIF tags through
 * ExifHelper. copyImage runs all of this on the given dispatcher, IO by default.
 */
package com.lanrotro.plantix.image_ui

import android.content.ContentResolver
import android.content.ContentValues
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.annotation.WorkerThread
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

object CopyImageHelper {

    @WorkerThread
    suspend fun copyImage(
        sourceImageUri: Uri,
        targetFileName: String,
        appDirectoryName: String,
        isFromExternalCamera: Boolean,
        contentResolver: ContentResolver,
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ): Uri = withContext(dispatcher) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            copyImageAndroidQ(sourceImageUri, targetFileName, appDirectoryName, isFromExternalCamera, contentResolver)
        } else {
            copyImageLegacy(sourceImageUri, targetFileName, appDirectoryName, isFromExternalCamera, contentResolver)
        }
    }

    @Throws(NullPointerException::class)
    fun copyImageAndroidQ(
        sourceImageUri: Uri,
        targetFileName: String,
        appDirectoryName: String,
        isFromExternalCamera: Boolean,
        contentResolver: ContentResolver
    ): Uri {
        // RELATIVE_PATH places the new item in the Pictures folder, inside a subfolder named
        // appDirectoryName.
        val directory = Environment.DIRECTORY_PICTURES + File.separator + appDirectoryName
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            put(MediaStore.Images.Media.DISPLAY_NAME, targetFileName)
            put(MediaStore.MediaColumns.RELATIVE_PATH, directory)
            // IS_PENDING 1 keeps the new row hidden from other apps while its bytes are still
            // being written; it is cleared only after the copy succeeds.
            put(MediaStore.Images.Media.IS_PENDING, 1)
        }
        val targetUri: Uri? = contentResolver.insert(
            MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY),
            values
        )
        if (targetUri != null) {
            try {
                copySourceImageToTargetUri(
                    sourceUri = sourceImageUri,
                    targetUri = targetUri,
                    isFromExternalCamera = isFromExternalCamera,
                    contentResolver = contentResolver
                )
            } catch (ex: Exception) {
                // On any failure the half-written row is removed so no empty or broken entry stays
                // in the gallery, and the original exception still reaches the caller.
                contentResolver.delete(targetUri, null, null)
                throw ex
            }
            values.clear()
            // The values are cleared first so the update changes only IS_PENDING, which publishes
            // the finished image.
            values.put(MediaStore.Images.Media.IS_PENDING, 0)
            contentResolver.update(targetUri, values, null, null)
        } else {
            throw IllegalStateException("Could not create content uri for image.")
        }
        return targetUri
    }

    @Throws(NullPointerException::class)
    fun copyImageLegacy(
        sourceImageUri: Uri,
        targetFileName: String,
        appDirectoryName: String,
        isFromExternalCamera: Boolean,
        contentResolver: ContentResolver
    ): Uri {
        // Before Q the JPEG is written straight to a file from ImageUtils and only afterwards
        // registered with MediaStore through its absolute DATA path.
        val imageFile = ImageUtils.createImageFile(targetFileName, appDirectoryName)
        val targetUri = Uri.fromFile(imageFile)

        copySourceImageToTargetUri(
            sourceUri = sourceImageUri,
            targetUri = targetUri,
            isFromExternalCamera = isFromExternalCamera,
            contentResolver = contentResolver
        )

        val values = ContentValues().apply {
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            put(MediaStore.Images.Media.DISPLAY_NAME, targetFileName)
            put(MediaStore.MediaColumns.DATA, imageFile.absolutePath)
        }
        val indexedUri = contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            values
        )
        return indexedUri ?: throw IllegalStateException("Could not create content uri for image.")
    }

    fun copySourceImageToTargetUri(
        sourceUri: Uri,
        targetUri: Uri,
        isFromExternalCamera: Boolean,
        contentResolver: ContentResolver
    ) {
        // A null decode result becomes the NullPointerException that the copy methods declare with
        // @Throws.
        val decodedBitmap = decodeSampledBitmap(sourceUri, contentResolver)
            ?: throw NullPointerException("Could not decode Bitmap.")
        val rotationInDegrees = getRotation(sourceUri, isFromExternalCamera, contentResolver)
        val rotatedBitmap = rotate(decodedBitmap, rotationInDegrees)
        saveBitmap(rotatedBitmap, targetUri, contentResolver)
        // When the rotation is 0, rotate returns its input, so this also frees the decoded bitmap;
        // the bitmap must not be used after saving.
        rotatedBitmap.recycle()

        try {
            // Orientation is reset because the pixels are already turned; EXIF failures are only
            // logged, so the saved image is kept even without metadata.
            ExifHelper.transferExifData(sourceUri, targetUri, true, contentResolver)
        } catch (ex: Exception) {
            Timber.e(ex)
        }
    }

    /**
     * The first pass with inJustDecodeBounds reads only outWidth and outHeight without allocating
     * pixels; those sizes feed calculateInSampleSize before the real decode.
     */
    fun decodeSampledBitmap(sourceUri: Uri, contentResolver: ContentResolver): Bitmap? {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        decodeBitmap(options, sourceUri, contentResolver)

        options.inSampleSize = calculateInSampleSize(options)

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false
        return decodeBitmap(options, sourceUri, contentResolver)
    }

    @Throws(IllegalStateException::class)
    fun saveBitmap(bitmap: Bitmap, targetUri: Uri, contentResolver: ContentResolver) {
        contentResolver.openOutputStream(targetUri).use {
            if (it == null) {
                throw IllegalStateException("Failed to open OutputStream for target uri. (OutputStream == null)")
            }
            // JPEG at quality 80; use closes the stream even if compress throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it)
            it.flush()
        }
    }

    /**
     * Picks a power-of-two sample size that keeps both sides at 500 pixels or more. For example,
     * 4000x3000 gives halves 2000 and 1500, which pass at 1 and at 2 but fail at 4 (1500/4 = 375),
     * so 4 is returned and the image decodes at 1000x750. For 400x600 the result stays 1, because
     * half of 400 is already below 500.
     */
    fun calculateInSampleSize(options: BitmapFactory.Options): Int {
        val (height: Int, width: Int) = options.outHeight to options.outWidth
        var inSampleSize = 1
        val reqMinDpi = 500
        if (height > reqMinDpi || width > reqMinDpi) {
            val halfHeight: Int = height / 2
            val halfWidth: Int = width / 2

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested size .
            while (
                halfHeight / inSampleSize >= reqMinDpi &&
                halfWidth / inSampleSize >= reqMinDpi
            ) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    @Throws(IllegalStateException::class)
    fun decodeBitmap(
        options: BitmapFactory.Options,
        sourceUri: Uri,
        contentResolver: ContentResolver
    ): Bitmap? {
        return try {
            // A null descriptor becomes an IllegalStateException, and use closes the descriptor
            // after decoding.
            contentResolver.openAssetFileDescriptor(sourceUri, "r").use { assetFileDescriptor ->
                if (assetFileDescriptor == null) {
                    throw IllegalStateException("Failed to open FileDescriptor for source uri. (OutputStream == null)")
                }
                BitmapFactory.decodeFileDescriptor(assetFileDescriptor.fileDescriptor, null, options)
            }
        } catch (outOfMemoryError: OutOfMemoryError) {
            Timber.e(outOfMemoryError)
            // On OutOfMemoryError the sample size is doubled and the decode retried recursively,
            // so each retry has a quarter of the previous pixel count; an IOException instead
            // becomes an IllegalStateException.
            options.inSampleSize *= 2
            decodeBitmap(options, sourceUri, contentResolver)
        } catch (ioException: IOException) {
            throw IllegalStateException("Could not read bitmap from uri.", ioException)
        }
    }

    fun getRotation(
        sourceUri: Uri,
        isFromExternalCamera: Boolean,
        contentResolver: ContentResolver
    ): Int {
        // Camera captures are read for the EXIF orientation in the file itself, while other
        // sources use the orientation column that MediaStore stores for the Uri.
        return if (isFromExternalCamera) {
            getRotationFromCamera(sourceUri, contentResolver)
        } else {
            getRotationFromGallery(sourceUri, contentResolver)
        }
    }

    fun getRotationFromCamera(sourceUri: Uri, contentResolver: ContentResolver): Int {
        var rotation = 0
        contentResolver.notifyChange(sourceUri, null)
        val inputStream = contentResolver.openInputStream(sourceUri)
        if (inputStream != null) {
            // ExifInterface parses the header while it is constructed, so the stream can be closed
            // at once and the attributes read afterwards.
            val exifInterface = inputStream.use {
                ExifInterface(inputStream)
            }
            val orientation = exifInterface.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
            // Only the three plain rotations map to degrees; flipped, transposed, missing or
            // unknown orientations and a null input stream all leave 0.
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> rotation = 90
                ExifInterface.ORIENTATION_ROTATE_180 -> rotation = 180
                ExifInterface.ORIENTATION_ROTATE_270 -> rotation = 270
            }
        }
        return rotation
    }

    fun getRotationFromGallery(sourceUri: Uri, contentResolver: ContentResolver): Int {
        val orientationColumn =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                arrayOf(MediaStore.Images.Media.ORIENTATION)
            } else {
                arrayOf(MediaStore.Images.Media.ORIENTATION)
            }
        var cursor: Cursor? = null
        // Any failure ends in 0 degrees, including no cursor, an empty result, or a missing column
        // whose index of -1 makes getInt throw.
        try {
            cursor = contentResolver.query(sourceUri, orientationColumn, null, null, null)
            if (cursor == null) {
                return 0
            }
            val orientation = try {
                if (!cursor.moveToFirst()) { // Move to the first row
                    return 0
                }
                cursor.getInt(cursor.getColumnIndex(orientationColumn[0])) // Get the results
            } finally {
                @Suppress("UnsafeNotSmartCastDetection")
                cursor.close() // Don't leak!
            }
            return orientation
        } catch (e: Exception) {
            return 0
        }
    }

    fun rotate(bitmap: Bitmap, rotationDegrees: Int): Bitmap {
        if (rotationDegrees == 0) {
            return bitmap
        }
        val matrix = Matrix()
        matrix.postRotate(rotationDegrees.toFloat())
        // With filtering on, createBitmap applies the matrix into a new bitmap; for 90 or 270
        // degrees the width and height swap.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
}
