package com.lanrotro.plantix.data.database.room.converter

import androidx.room.TypeConverter
import com.lanrotro.plantix.domain.crop.CropCultivationType

/**
 * Stores a [CropCultivationType] as its name; a name no value has reads back as null.
 */
object CropCultivationTypeConverter {

    @JvmStatic
    @TypeConverter
    fun fromCropCultivationTypeToString(value: CropCultivationType?): String = value?.name.orEmpty()

    @JvmStatic
    @TypeConverter
    fun fromStringToCropCultivationType(name: String?): CropCultivationType? = CropCultivationType.values().firstOrNull { it.name == name }
}
