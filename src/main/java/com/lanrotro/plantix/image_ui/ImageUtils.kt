package com.lanrotro.plantix.image_ui

import android.os.Environment
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Names and places the image files the app saves (in its folder of the public Pictures directory). */
object ImageUtils {

    /** "IMG_yyyyMMdd_HHmmssSSS.jpg" for the current time, with ASCII digits whatever the locale. */
    @JvmStatic
    fun createImageFileName(): String {
        val date = SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(Date())
        return "IMG_$date.jpg"
    }

    /**
     * The file [fileName] in the folder [appDirectoryName] of the public Pictures directory; the
     * folder is made when missing.
     *
     * @throws IllegalStateException when the folder cannot be made
     */
    @JvmStatic
    fun createImageFile(fileName: String, appDirectoryName: String): File {
        val directory = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            appDirectoryName
        )
        if (!directory.exists() && !directory.mkdirs()) {
            throw IllegalStateException("Could not create the media directory $directory")
        }
        return File(directory, fileName)
    }
}
