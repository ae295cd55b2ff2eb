/*
 * Converts a String-to-Boolean map to and from a JSON string for Room columns, using one shared
 * Moshi instance. A null or empty map is written as an empty string, and a null or blank string
 * reads back as an empty map, so empty values round-trip.
 */
package com.lanrotro.plantix.data.database.room.converter

import androidx.room.TypeConverter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException
import java.lang.reflect.ParameterizedType

object MapStringBooleanConverter {

    @JvmField
    val moshi: Moshi = Moshi.Builder().build()

    @TypeConverter
    fun fromStringToMap(value: String?): Map<String, Boolean> {
        if (value.isNullOrBlank()) {
            return emptyMap()
        }
        return try {
            val type: ParameterizedType = Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Boolean::class.javaObjectType
            )
            val adapter: JsonAdapter<Map<String, Boolean>?> = moshi.adapter(type)
            adapter.fromJson(value) ?: error("Json adapter created null string-boolean map.")
        } catch (e: IOException) {
            emptyMap()
        }
    }

    @TypeConverter
    fun fromMapToString(value: Map<String, Boolean>?): String {
        if (value.isNullOrEmpty()) {
            return ""
        }
        val type: ParameterizedType = Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            Boolean::class.javaObjectType
        )
        val adapter: JsonAdapter<Map<String, Boolean>?> = moshi.adapter(type)
        return adapter.toJson(value)
    }
}
