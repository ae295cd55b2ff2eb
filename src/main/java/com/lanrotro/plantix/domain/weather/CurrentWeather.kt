package com.lanrotro.plantix.domain.weather

/**
 * The weather at the user's location now, with the day's range and summary.
 */
interface CurrentWeather {
    val weatherConditionIcon: WeatherConditionIcon?
    val timestamp: Long
    val temperature: Double
    val rainProbability: Double
    val sunsetTime: Long
    val summary: String
    val forecastSummary: String?
    val temperatureHigh: Double
    val temperatureLow: Double
}
