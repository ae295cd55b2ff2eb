/*
 * Checks whether a content Uri still points to an existing file. checkFileExists decides only by
 * the file path stored in the MediaStore data column. It also runs the input-stream and
 * DocumentFile checks, but only to log their answers beside it, so each call makes three lookups.
 * Both Uri extensions delegate to that same check.
 */
package com.lanrotro.plantix.core.util

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import androidx.documentfile.provider.DocumentFile
import timber.log.Timber
import java.io.File
import java.io.FileNotFoundException

fun Uri.isUriFileExists(context: Context): Boolean = checkFileExists(context, this)

fun Uri.isUriFileExistsLegacy(context: Context): Boolean {
    return checkFileExists(context, this)
}

fun checkFileExists(context: Context, uri: Uri): Boolean {
    Timber.i("File exists check: For $uri")
    val cursorRowCheck = checkFileExistsByDataField(context, uri)
    // The other two checks run only for this log line; their results do not change the return
    // value.
    Timber.i("File exists check: CR (used version) = $cursorRowCheck; IP = ${checkFileExistsByOpenInputStream(context, uri)}; DF = ${checkFileExistsByDocumentFile(context, uri)}")
    return cursorRowCheck
}

fun checkFileExistsByOpenInputStream(context: Context, uri: Uri): Boolean {
    try {
        // use also handles a null stream. A missing target surfaces as FileNotFoundException and
        // becomes false, while other exceptions propagate to the caller.
        return context.contentResolver.openInputStream(uri).use { stream ->
            if (stream == null) {
                Timber.i("File exists check: openInputStream check failed by null input stream.")
            }
            stream != null
        }
    } catch (fileNotFound: FileNotFoundException) {
        return false
    }
}

fun checkFileExistsByDocumentFile(context: Context, uri: Uri): Boolean {
    // When fromSingleUri yields null, the file counts as missing.
    val documentFile = DocumentFile.fromSingleUri(context, uri)
    if (documentFile == null) {
        Timber.i("File exists check: DocumentFile.exists() failed by null source file.")
        return false
    }
    return documentFile.exists()
}

/**
 * Reads the path from the first row of the data column and checks it on disk. No row or a null
 * path gives false, but a null cursor throws IllegalStateException.
 */
fun checkFileExistsByDataField(context: Context, uri: Uri): Boolean {
    context.contentResolver.query(
        uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null
    )?.use { cursor ->
        if (cursor.moveToFirst()) {
            return File(cursor.getString(0) ?: return false).exists()
        }
    } ?: throw IllegalStateException("Cursor of query is null.")

    return false
}
