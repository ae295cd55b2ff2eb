package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.lanrotro.plantix.domain.weather.CurrentWeather
import com.lanrotro.plantix.domain.weather.WeatherConditionIcon

/**
 * The current weather: one row, id 0, replaced on every refresh; its forecast and spray-time rows
 * go with it (ON DELETE CASCADE).
 */
@Entity(tableName = "weather_current")
data class WeatherCurrentEntity(
    @ColumnInfo("icon")
    override val weatherConditionIcon: WeatherConditionIcon?,
    @ColumnInfo("timestamp")
    override val timestamp: Long,
    @ColumnInfo("temperature")
    override val temperature: Double,
    @ColumnInfo("rain_prob")
    override val rainProbability: Double,
    @ColumnInfo("sunset_time")
    override val sunsetTime: Long,
    @ColumnInfo("summary")
    override val summary: String,
    @ColumnInfo("forecast_summary")
    override val forecastSummary: String?,
    @ColumnInfo("temp_high")
    override val temperatureHigh: Double,
    @ColumnInfo("temp_low")
    override val temperatureLow: Double,
    @ColumnInfo("created_at")
    val createdAt: Long,
    @PrimaryKey
    @ColumnInfo("id")
    val id: Int = 0,
) : CurrentWeather
