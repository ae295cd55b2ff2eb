package com.lanrotro.plantix.domain.weather

/**
 * The current weather with the forecast of the coming days.
 */
interface Weather {
    val current: CurrentWeather
    val forecasts: List<WeatherForecast>
    val sprayTimes: List<WeatherSprayTime>
}
