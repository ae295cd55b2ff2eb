package com.lanrotro.plantix.data.database.room.converter

import androidx.room.TypeConverter
import com.lanrotro.plantix.domain.crop.CropWateringIntensity

/**
 * Stores a [CropWateringIntensity] as its name; a name no value has reads back as null.
 */
object CropWateringIntensityConverter {

    @JvmStatic
    @TypeConverter
    fun fromCropWateringIntensityToString(value: CropWateringIntensity?): String = value?.name.orEmpty()

    @JvmStatic
    @TypeConverter
    fun fromStringToCropWateringIntensity(name: String?): CropWateringIntensity? = CropWateringIntensity.values().firstOrNull { it.name == name }
}
