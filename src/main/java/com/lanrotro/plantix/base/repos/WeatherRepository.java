package com.lanrotro.plantix.base.repos;

import android.location.Location;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.lanrotro.plantix.weather.repository.CurrentWeather;

/**
 * The weather repository of the old screens: the observable reads of {@link WeatherRepo} plus a
 * blocking read of the current weather for workers. It is also the type the injector hands out
 * as a domain weather repository.
 */
public interface WeatherRepository extends WeatherRepo, com.lanrotro.plantix.domain.WeatherRepository {

    /**
     * Fetches and stores the weather at the location and returns the current weather, or null
     * when the fetch failed.
     */
    @WorkerThread
    @Nullable
    CurrentWeather getCurrentWeatherSync(Location location);
}
