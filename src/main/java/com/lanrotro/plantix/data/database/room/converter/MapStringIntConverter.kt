package com.lanrotro.plantix.data.database.room.converter

import androidx.room.TypeConverter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException

/**
 * Stores a map of string to int (a profile's most related tags) as a JSON object; an empty or null
 * map is stored as an empty string, and a null or blank column reads as an empty map.
 */
object MapStringIntConverter {

    private val adapter: JsonAdapter<Map<String, Int>> = Moshi.Builder().build().adapter(
        Types.newParameterizedType(Map::class.java, String::class.java, Int::class.javaObjectType)
    )

    @JvmStatic
    @TypeConverter
    fun fromStringToMap(value: String?): Map<String, Int> {
        if (value.isNullOrBlank()) return emptyMap()
        return try {
            adapter.fromJson(value) ?: emptyMap()
        } catch (e: IOException) {
            emptyMap()
        }
    }

    @JvmStatic
    @TypeConverter
    fun fromMapToString(value: Map<String, Int>?): String =
        if (value.isNullOrEmpty()) "" else adapter.toJson(value)
}
