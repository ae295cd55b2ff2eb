/*
 * Room converter that stores a WeatherConditionIcon by its key string and resolves a stored key
 * back through WeatherConditionIcon.fromKey, passing null through unchanged in both directions.
 */
package com.lanrotro.plantix.data.database.room.converter

import androidx.room.TypeConverter
import com.lanrotro.plantix.domain.weather.WeatherConditionIcon

object WeatherConditionIconTypeConverter {

    @TypeConverter
    fun fromTypeToString(icon: WeatherConditionIcon?): String? {
        return icon?.key
    }

    @TypeConverter
    fun fromStringToType(key: String?): WeatherConditionIcon? {
        return key?.let { WeatherConditionIcon.fromKey(it) }
    }
}
