/*
 * Maps a spray-time recommendation to its enum constant name and back, so the stored text follows
 * the constant names exactly.
 */
package com.lanrotro.plantix.data.database.room.converter

import androidx.room.TypeConverter
import com.lanrotro.plantix.domain.weather.WeatherSprayTime

/**
 * Stores a spray-time [WeatherSprayTime.Recommendation] as its name.
 */
object WeatherSprayTimeRecommendationTypeConverter {

    @JvmStatic
    @TypeConverter
    fun fromTypeToString(recommendation: WeatherSprayTime.Recommendation): String = recommendation.name

    /**
     * valueOf throws IllegalArgumentException for a stored name no constant has, so renaming a
     * constant breaks reading rows written before.
     */
    @JvmStatic
    @TypeConverter
    fun fromStringToType(name: String): WeatherSprayTime.Recommendation = WeatherSprayTime.Recommendation.valueOf(name)
}
