/*
 * One forecast entry (icon, time, high temperature) tied to the stored current weather row and
 * presented as a WeatherForecast.
 */
package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.lanrotro.plantix.domain.weather.WeatherForecast
import com.lanrotro.plantix.domain.weather.WeatherConditionIcon

/**
 * Deleting the weather_current row deletes its forecast rows; the index on current_weather_id
 * serves that foreign key lookup.
 */
@Entity(
    tableName = "weather_forecast",
    foreignKeys = [ForeignKey(
        entity = WeatherCurrentEntity::class,
        parentColumns = ["id"],
        childColumns = ["current_weather_id"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index("current_weather_id")]
)
/**
 * id 0 lets Room generate the key on insert; currentWeatherId defaults to 0, the id of the single
 * current weather row.
 */
data class WeatherForecastEntity(
    @ColumnInfo("icon")
    override val weatherConditionIcon: WeatherConditionIcon?,
    @ColumnInfo("timestamp")
    override val timestamp: Long,
    @ColumnInfo("temp_high")
    override val temperatureHigh: Double,
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo("id")
    val id: Int = 0,
    @ColumnInfo("current_weather_id")
    val currentWeatherId: Int = 0,
) : WeatherForecast
