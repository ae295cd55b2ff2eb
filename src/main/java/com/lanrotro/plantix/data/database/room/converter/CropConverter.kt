package com.lanrotro.plantix.data.database.room.converter

import androidx.room.TypeConverter
import com.lanrotro.plantix.domain.crop.Crop

/**
 * Stores a [Crop] as its key. A key no crop has reads back as null.
 */
object CropConverter {

    @JvmStatic
    @TypeConverter
    fun fromCropToString(crop: Crop?): String? = crop?.key

    @JvmStatic
    @TypeConverter
    fun fromStringToCrop(key: String?): Crop? = key?.takeIf(Crop::contains)?.let(Crop::fromKey)
}
