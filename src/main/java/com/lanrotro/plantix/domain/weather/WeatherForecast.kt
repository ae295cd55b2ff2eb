package com.lanrotro.plantix.domain.weather

/**
 * The forecast of one day.
 */
interface WeatherForecast {
    val weatherConditionIcon: WeatherConditionIcon?
    val timestamp: Long
    val temperatureHigh: Double
}
