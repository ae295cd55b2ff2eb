/*
 * Declares no methods; WeatherData implements it.
 */
package com.lanrotro.plantix.weather.repository;

public interface Weather {
}
