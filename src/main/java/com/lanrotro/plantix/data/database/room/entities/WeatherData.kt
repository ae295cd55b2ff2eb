/*
 * In-memory Weather holder, not a Room entity, that bundles current conditions, forecasts and
 * spray times with a createdAt value the Weather interface does not expose.
 */
package com.lanrotro.plantix.data.database.room.entities

import com.lanrotro.plantix.domain.weather.CurrentWeather
import com.lanrotro.plantix.domain.weather.Weather
import com.lanrotro.plantix.domain.weather.WeatherForecast
import com.lanrotro.plantix.domain.weather.WeatherSprayTime

class WeatherData(
    override val current: CurrentWeather,
    override val forecasts: List<WeatherForecast>,
    override val sprayTimes: List<WeatherSprayTime>,
    val createdAt: Long,
) : Weather
