package com.lanrotro.plantix.data.database.room.converter

import androidx.room.TypeConverter
import com.squareup.moshi.Types

/**
 * Stores a list of integers as a JSON array; an empty list is stored as an empty string, and a
 * null or blank column reads as an empty list.
 */
object IntegerListConverter {

    private val adapter = StringListConverter.moshi.adapter<List<Int>>(
        Types.newParameterizedType(List::class.java, Integer::class.java)
    )

    @JvmStatic
    @TypeConverter
    fun fromListToString(value: List<Int>?): String = if (value.isNullOrEmpty()) "" else adapter.toJson(value)

    @JvmStatic
    @TypeConverter
    fun fromStringToList(value: String?): List<Int> = if (value.isNullOrBlank()) emptyList() else adapter.fromJson(value).orEmpty()
}
