/*
 * Maps a PathogenClass to its key column and back; both directions take non-null values only, so a
 * null column cannot be read through it.
 */
package com.lanrotro.plantix.data.database.room.converter

import androidx.room.TypeConverter
import com.lanrotro.plantix.domain.pathogens.PathogenClass

/**
 * Stores a [PathogenClass] as its key.
 */
object PathogenClassConverter {

    @JvmStatic
    @TypeConverter
    fun fromPathogenClassToString(pathogenClass: PathogenClass): String = pathogenClass.key

    @JvmStatic
    @TypeConverter
    fun fromStringToPathogenClass(key: String): PathogenClass = PathogenClass.fromKey(key)
}
