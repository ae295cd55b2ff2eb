package com.lanrotro.plantix.data.database.room.converter

import androidx.room.TypeConverter
import com.lanrotro.plantix.domain.crop.CropLaborIntensity

/**
 * Stores a [CropLaborIntensity] as its name; a name no value has reads back as null.
 */
object CropLaborIntensityConverter {

    @JvmStatic
    @TypeConverter
    fun fromCropLaborIntensityToString(value: CropLaborIntensity?): String = value?.name.orEmpty()

    @JvmStatic
    @TypeConverter
    fun fromStringToCropLaborIntensity(name: String?): CropLaborIntensity? = CropLaborIntensity.values().firstOrNull { it.name == name }
}
