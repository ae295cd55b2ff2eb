/*
 * Room row in the weather_current table that serves as both CurrentWeather and WeatherForecast.
 * Its columns hold raw values, an icon key string and a map from activity key to boolean, with the
 * map stored as JSON through MapStringBooleanConverter. Ignored properties turn these raw values
 * into domain objects once, when the entity is constructed.
 */
package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.lanrotro.plantix.data.database.room.converter.MapStringBooleanConverter
import com.lanrotro.plantix.domain.weather.CurrentWeather
import com.lanrotro.plantix.domain.weather.WeatherConditionIcon
import com.lanrotro.plantix.domain.weather.WeatherFarmingActivity
import com.lanrotro.plantix.domain.weather.WeatherFarmingActivityType
import com.lanrotro.plantix.domain.weather.WeatherForecast

@Entity(
    tableName = "weather_current"
)
@TypeConverters(MapStringBooleanConverter::class)
data class WeatherEntity(
    @ColumnInfo(name = "weatherConditionIconKey")
    val weatherConditionIconKey: String?,
    val time: Long = 0,
    override val temperature: Double = 0.0,
    override val rainProbability: Double = 0.0,
    override val sunsetTime: Long = 0,
    override val summary: String = "",
    override val forecastSummary: String? = null,
    override val temperatureHigh: Double = 0.0,
    override val temperatureLow: Double = 0.0,
    @ColumnInfo(name = "_farmingActivities")
    val _farmingActivities: Map<String, Boolean> = mapOf(),
    val createdAt: Long = 0,
    @PrimaryKey(true) val id: Int = 0,
) : CurrentWeather, WeatherForecast {
    /**
     * The interface timestamp reads from the stored time column.
     */
    override val timestamp: Long get() = time

    @Ignore
    override val weatherConditionIcon: WeatherConditionIcon? = weatherConditionIconKey?.let {
        WeatherConditionIcon.fromKey(it)
    }

    // Entries with an unknown activity key are skipped.
    @Ignore
    val farmingActivities: List<WeatherFarmingActivity> = buildList {
        // Each recognized key becomes one activity whose isGoodToDo is the stored boolean, so a
        // map with two known keys and one unknown key yields two activities.
        _farmingActivities.forEach { (key, isAllowed) ->
            WeatherFarmingActivityType.getByKey(key)?.let { activityType ->
                add(
                    WeatherFarmingActivity(
                        farmingActivityType = activityType,
                        isGoodToDo = isAllowed
                    )
                )
            }
        }
    }
}
