package com.lanrotro.plantix.data.database.room.converter

import androidx.room.TypeConverter
import com.lanrotro.plantix.domain.crop.Crop

/**
 * Stores a list of crops as their keys in a JSON string list; unknown keys are dropped on reading.
 */
object CropListConverter {

    @JvmStatic
    @TypeConverter
    fun fromListToString(crops: List<Crop>?): String? = crops?.let { StringListConverter.fromListToString(it.map(Crop::key)) }

    @JvmStatic
    @TypeConverter
    fun fromStringToList(value: String?): List<Crop>? =
        value?.let { StringListConverter.fromStringToList(it).filter(Crop::contains).map(Crop::fromKey) }
}
