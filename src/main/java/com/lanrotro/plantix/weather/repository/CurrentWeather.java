package com.lanrotro.plantix.weather.repository;

/**
 * Marker type without members, implemented by WeatherEntity.
 */
public interface CurrentWeather {
}
