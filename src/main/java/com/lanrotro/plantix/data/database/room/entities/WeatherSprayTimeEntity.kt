/*
 * A spray-time window from startTime to endTime with its recommendation, tied to the stored
 * current weather row.
 */
package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.lanrotro.plantix.domain.weather.WeatherSprayTime

/**
 * The cascade removes these rows together with their weather_current parent; the index serves the
 * foreign key lookup.
 */
@Entity(
    tableName = "weather_spray_time",
    foreignKeys = [ForeignKey(
        entity = WeatherCurrentEntity::class,
        parentColumns = ["id"],
        childColumns = ["current_weather_id"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index("current_weather_id")]
)
/**
 * Defaults: id 0 is generated on insert, and currentWeatherId 0 matches the single current weather
 * row.
 */
data class WeatherSprayTimeEntity(
    @ColumnInfo("start_time")
    override val startTime: Long,
    @ColumnInfo("end_time")
    override val endTime: Long,
    @ColumnInfo("recommendation")
    override val recommendation: WeatherSprayTime.Recommendation,
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo("id")
    val id: Int = 0,
    @ColumnInfo("current_weather_id")
    val currentWeatherId: Int = 0,
) : WeatherSprayTime
