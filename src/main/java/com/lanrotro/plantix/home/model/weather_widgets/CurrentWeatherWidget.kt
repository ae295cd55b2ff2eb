/*
 * Current weather widget state; by default not loading, location available and without locality or
 * weather, so only the temperature unit must be given.
 */
package com.lanrotro.plantix.home.model.weather_widgets

import com.lanrotro.plantix.domain.unit.TemperatureUnit
import com.lanrotro.plantix.domain.weather.CurrentWeather

data class CurrentWeatherWidget(
    override val isLoading: Boolean = false,
    override val locationState: WeatherWidget.LocationState = WeatherWidget.LocationState.LOCATION_AVAILABLE,
    val addressLocality: String? = null,
    val currentWeather: CurrentWeather? = null,
    val temperatureUnit: TemperatureUnit,
) : WeatherWidget
