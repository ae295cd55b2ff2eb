/*
 * Bundles current weather, the forecast list and a creation time into one Weather value, storing
 * each reference as passed.
 */
package com.lanrotro.plantix.weather.repository;

import java.util.List;

public class WeatherData implements Weather {
    public final CurrentWeather currentWeather;
    public final List<WeatherForecast> forecasts;
    public final long createdAt;

    public WeatherData(CurrentWeather currentWeather, List<WeatherForecast> forecasts, long createdAt) {
        this.currentWeather = currentWeather;
        this.forecasts = forecasts;
        this.createdAt = createdAt;
    }
}
