package com.lanrotro.plantix.weather.model

import com.lanrotro.plantix.domain.unit.TemperatureUnit
import com.lanrotro.plantix.domain.weather.WeatherForecast

/**
 * The days ahead, shown in the temperature unit the user picked.
 */
data class WeatherForecastModel(
    val dailyForecast: List<WeatherForecast>,
    val currentForecastSummary: String?,
    val temperatureUnit: TemperatureUnit,
) : WeatherModel
