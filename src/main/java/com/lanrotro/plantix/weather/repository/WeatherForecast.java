/*
 * Declares no methods; WeatherEntity implements it and WeatherData holds a list of them.
 */
package com.lanrotro.plantix.weather.repository;

public interface WeatherForecast {
}
