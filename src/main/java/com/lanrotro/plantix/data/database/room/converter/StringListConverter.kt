/*
 * Room type converter that stores a list of strings as one JSON array text column through a shared
 * Moshi adapter and parses it back. Both null and empty lists are written as an empty string, and
 * null or blank text reads back as an empty list, so this column never yields null.
 */
package com.lanrotro.plantix.data.database.room.converter

import androidx.room.TypeConverter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException

object StringListConverter {

    @JvmField
    val moshi: Moshi = Moshi.Builder().build()

    @JvmStatic
    @TypeConverter
    fun fromStringToList(value: String?): List<String> {
        return if (!value.isNullOrBlank()) {
            try {
                val type = Types.newParameterizedType(List::class.java, String::class.java)
                val adapter = moshi.adapter<List<String>>(type)
                adapter.fromJson(value) ?: throw IllegalStateException("Json adapter created null string list.")
            } catch (e: IOException) {
                // Malformed JSON, which Moshi reports as an IOException, also reads back as an
                // empty list.
                emptyList<String>()
            }
        } else {
            emptyList()
        }
    }

    @JvmStatic
    @TypeConverter
    fun fromListToString(value: List<String>?): String {
        return if (!value.isNullOrEmpty()) {
            val type = Types.newParameterizedType(List::class.java, String::class.java)
            val json = moshi.adapter<List<String>>(type).toJson(value)
            json
        } else {
            ""
        }
    }
}
