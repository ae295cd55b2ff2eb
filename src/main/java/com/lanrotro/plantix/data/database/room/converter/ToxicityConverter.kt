/*
 * Room converter that stores a Toxicity as its integer toxicityValue and maps a stored integer
 * back through Toxicity.fromValue, passing null through unchanged.
 */
package com.lanrotro.plantix.data.database.room.converter

import androidx.room.TypeConverter
import com.lanrotro.plantix.domain.plant_protection.Toxicity

object ToxicityConverter {

    @TypeConverter
    fun fromToxicityToInt(toxicity: Toxicity?): Int? {
        return toxicity?.toxicityValue
    }

    @TypeConverter
    fun fromIntToType(integer: Int?): Toxicity? {
        return integer?.let { Toxicity.fromValue(it) }
    }
}
