/*
 * A content provider created under MediaStore.AUTHORITY that keeps each inserted row's values in
 * memory and its bytes in a cache file named by the row id. insert returns a row URI and registers
 * stream suppliers for it with the shadow content resolver, so writes and reads of that URI reach
 * the same file. update, query, getType, delete and openFile find the row or file by the id parsed
 * from the URI.
 */
package com.lanrotro.plantix.diagnosis_camera

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.provider.OpenableColumns
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Stand-in for the device's media store (a device service): keeps each inserted image as a file. */
class MediaStoreStandIn : ContentProvider() {

    /**
     * Stored values by id. nextId only grows, so the first insert gets id 1 and a deleted id is
     * never handed out again.
     */
    private val rows = mutableMapOf<Long, ContentValues>()
    private var nextId = 1L

    override fun onCreate(): Boolean = true

    /**
     * A URI ending in /7 maps to media_store/7 under the cache directory. The directory is made on
     * every call, but the file only by a write or by openFile.
     */
    private fun file(uri: Uri): File = File(context!!.cacheDir, "media_store/${ContentUris.parseId(uri)}").apply { parentFile!!.mkdirs() }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val id = nextId++
        rows[id] = ContentValues(values ?: ContentValues())
        val itemUri = ContentUris.withAppendedId(uri, id)
        // The bytes go to a plain file: streams over file descriptors do not close on this JVM.
        val file = file(itemUri)
        // Each supplier opens the file anew for every stream, so bytes written through
        // openOutputStream can be read back through openInputStream.
        shadowOf(context!!.contentResolver).registerOutputStreamSupplier(itemUri) { FileOutputStream(file) }
        shadowOf(context!!.contentResolver).registerInputStreamSupplier(itemUri) { FileInputStream(file) }
        return itemUri
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        // An unknown id changes nothing and reports 0. Otherwise the new values are merged over
        // the stored ones. Selection is ignored.
        val row = rows[ContentUris.parseId(uri)] ?: return 0
        values?.let { row.putAll(it) }
        return 1
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        // The file is removed even when no row exists; the count reports only whether a row was
        // removed.
        file(uri).delete()
        return if (rows.remove(ContentUris.parseId(uri)) != null) 1 else 0
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        val id = ContentUris.parseId(uri)
        val row = rows[id]
        val columns = projection ?: arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME, OpenableColumns.SIZE)
        val cursor = MatrixCursor(columns)
        if (row != null) {
            // An unknown id gives a cursor with the columns but no row. SIZE is the file's current
            // length, which is 0 before anything is written.
            cursor.addRow(columns.map { column ->
                when (column) {
                    MediaStore.MediaColumns._ID -> id
                    OpenableColumns.SIZE -> file(uri).length()
                    else -> row.get(column)
                }
            })
        }
        return cursor
    }

    override fun getType(uri: Uri): String? = rows[ContentUris.parseId(uri)]?.getAsString(MediaStore.MediaColumns.MIME_TYPE)

    /**
     * A missing file is created empty first, so a read-only open also succeeds.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(file(uri).apply { if (!exists()) createNewFile() }, ParcelFileDescriptor.parseMode(mode))

    companion object {
        fun install() {
            Robolectric.buildContentProvider(MediaStoreStandIn::class.java).create(MediaStore.AUTHORITY)
        }
    }
}
