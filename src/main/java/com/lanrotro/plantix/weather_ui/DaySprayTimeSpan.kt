package com.lanrotro.plantix.weather_ui

import com.lanrotro.plantix.domain.weather.WeatherSprayTime

/**
 * The stretch of today, from the current spray slot on, that keeps one recommendation.
 */
sealed interface DaySprayTimeSpan {
    val startTimestampMillis: Long
    val endTimestampMillis: Long
    val recommendation: WeatherSprayTime.Recommendation

    val startTime: Long
        get() = startTimestampMillis
    val endTime: Long
        get() = endTimestampMillis
}

/** The recommendation changes later today. */
data class PartOfTheDay(
    override val startTimestampMillis: Long,
    override val endTimestampMillis: Long,
    override val recommendation: WeatherSprayTime.Recommendation,
) : DaySprayTimeSpan

/** The recommendation holds for the rest of today. */
data class RestOfTheDay(
    override val startTimestampMillis: Long,
    override val endTimestampMillis: Long,
    override val recommendation: WeatherSprayTime.Recommendation,
) : DaySprayTimeSpan
