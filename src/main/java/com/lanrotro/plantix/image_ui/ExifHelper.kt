/*
 * Copies a fixed set of EXIF attributes from a source image to a target image given by Uri. The
 * source, as a stream or a byte array, is parsed once with AndroidX ExifInterface into a map of
 * non-empty values. writeExifData then sets those values on the target through a read-write file
 * descriptor and saves them in place. Orientation is not in the copied set and changes only when
 * the caller asks for a reset.
 */
package com.lanrotro.plantix.image_ui

import android.content.ContentResolver
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import it.sephiroth.android.library.exif2.ExifTag
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.util.LinkedHashMap

object ExifHelper {

    /**
     * The exif2 reader and writer of the sephiroth library, starting with the given tags (none for
     * null).
     */
    class Exif2Interface(tags: Collection<ExifTag>?) : it.sephiroth.android.library.exif2.ExifInterface() {
        init {
            if (tags != null) {
                setExif(tags)
            }
        }
    }

    /**
     * These are the names of the attributes that get copied, and the last six are plain strings
     * instead of constants. setOf keeps this order, so the map is filled in the same order.
     */
    val allExifTags = setOf(
        ExifInterface.TAG_MAKE,
        ExifInterface.TAG_MODEL,
        ExifInterface.TAG_F_NUMBER,
        ExifInterface.TAG_EXPOSURE_TIME,
        ExifInterface.TAG_EXPOSURE_PROGRAM,
        ExifInterface.TAG_FOCAL_LENGTH,
        ExifInterface.TAG_SOFTWARE,
        ExifInterface.TAG_ISO_SPEED,
        ExifInterface.TAG_WHITE_BALANCE,
        ExifInterface.TAG_FLASH,
        ExifInterface.TAG_SUBJECT_AREA,
        ExifInterface.TAG_SUBJECT_DISTANCE,
        ExifInterface.TAG_SUBJECT_DISTANCE_RANGE,
        ExifInterface.TAG_GPS_DATESTAMP,
        ExifInterface.TAG_GPS_TIMESTAMP,
        ExifInterface.TAG_GPS_DOP,
        ExifInterface.TAG_GPS_DIFFERENTIAL,
        ExifInterface.TAG_GPS_IMG_DIRECTION,
        ExifInterface.TAG_GPS_IMG_DIRECTION_REF,
        ExifInterface.TAG_GPS_MAP_DATUM,
        ExifInterface.TAG_GPS_MEASURE_MODE,
        ExifInterface.TAG_GPS_PROCESSING_METHOD,
        ExifInterface.TAG_GPS_TRACK,
        ExifInterface.TAG_GPS_TRACK_REF,
        ExifInterface.TAG_GPS_SPEED,
        ExifInterface.TAG_GPS_SPEED_REF,
        ExifInterface.TAG_GPS_STATUS,
        ExifInterface.TAG_GPS_ALTITUDE,
        ExifInterface.TAG_GPS_ALTITUDE_REF,
        ExifInterface.TAG_GPS_LATITUDE,
        ExifInterface.TAG_GPS_LATITUDE_REF,
        ExifInterface.TAG_GPS_LONGITUDE,
        ExifInterface.TAG_GPS_LONGITUDE_REF,
        ExifInterface.TAG_GPS_DEST_BEARING,
        ExifInterface.TAG_GPS_DEST_BEARING_REF,
        "GPSDestDistance",
        "GPSDestDistanceRef",
        "GPSDestLatitude",
        "GPSDestLatitudeRef",
        "GPSDestLongitude",
        "GPSDestLongitudeRef"
    )

    @JvmStatic
    @Throws(IOException::class)
    fun transferExifData(sourceUri: Uri, targetUri: Uri, resetOrientation: Boolean, contentResolver: ContentResolver) {
        // If the source cannot be opened, the null stream skips the transfer without an error;
        // otherwise the stream is closed after the target is written.
        contentResolver.openInputStream(sourceUri)?.use { inputStream ->
            ExifHelper.writeExifData(
                targetUri,
                resetOrientation,
                getExifDataFromInputStream(inputStream),
                contentResolver
            )
        }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun transferExifData(sourceImageByteArray: ByteArray, targetUri: Uri, resetOrientation: Boolean, contentResolver: ContentResolver) {
        // This works the same as the Uri version, but the source EXIF is read from bytes held in
        // memory.
        ByteArrayInputStream(sourceImageByteArray).use { inputStream ->
            ExifHelper.writeExifData(
                targetUri,
                resetOrientation,
                getExifDataFromInputStream(inputStream),
                contentResolver
            )
        }
    }

    @Throws(IOException::class)
    fun getExifDataFromInputStream(inputStream: InputStream): Map<String, String> {
        val exifInterface = ExifInterface(inputStream)
        val exifDataMap = LinkedHashMap<String, String>()
        allExifTags.forEach { tag ->
            val attributeValue = exifInterface.getAttribute(tag)
            // Absent tags come back null and empty strings are dropped too, so only real values
            // are written to the target.
            if (attributeValue != null && attributeValue.length > 0) {
                exifDataMap[tag] = attributeValue
            }
        }
        return exifDataMap
    }

    @Throws(IOException::class)
    fun writeExifData(
        targetUri: Uri,
        resetOrientation: Boolean,
        exifData: Map<String, String>,
        contentResolver: ContentResolver
    ) {
        // With an empty map the target is left untouched, so its orientation is not reset either,
        // and a null descriptor likewise skips writing.
        if (!exifData.isEmpty()) {
            contentResolver.openAssetFileDescriptor(targetUri, "rw")?.use {
                val exifInterface = ExifInterface(it.fileDescriptor)
                exifData.forEach { entry ->
                    exifInterface.setAttribute(entry.key, entry.value)
                }
                if (resetOrientation) {
                    exifInterface.resetOrientation()
                }
                // saveAttributes rewrites the target file through the open descriptor, which is
                // why the descriptor is opened in rw mode.
                exifInterface.saveAttributes()
            }
        }
    }
}
