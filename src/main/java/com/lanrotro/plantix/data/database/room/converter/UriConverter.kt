/*
 * Room converter between Uri and its string form that never returns null: null or blank text
 * becomes Uri.EMPTY, and a null Uri is written as Uri.EMPTY's string.
 */
package com.lanrotro.plantix.data.database.room.converter

import android.net.Uri
import androidx.room.TypeConverter

object UriConverter {
    @TypeConverter
    fun fromStringToUri(raw: String?): Uri {
        return if (raw.isNullOrBlank()) {
            Uri.EMPTY
        } else {
            Uri.parse(raw)
        }
    }

    @TypeConverter
    fun fromUriToString(uri: Uri?): String {
        return (uri ?: Uri.EMPTY).toString()
    }
}
