package com.lanrotro.plantix.weather.repository;

import com.lanrotro.plantix.data.api.models.ape.WeatherResponse;
import com.lanrotro.plantix.database.api_converter.WeatherMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps a weather response of the API service to weather rows: the first daily entry together with
 * the current values becomes the current weather, the other daily entries the forecasts. API times
 * are in seconds, the rows hold milliseconds.
 */
public class WeatherResponseMapper {
    public final WeatherResponse response;

    public WeatherResponseMapper(final WeatherResponse response) {
        this.response = response;
    }

    /**
     * Must pass before mapCurrentWeather or mapForecasts run: both read daily and currently
     * without null checks, and at least two daily entries are needed.
     */
    public static void throwIfInvalid(WeatherResponse response) throws WeatherMapper.InvalidWeatherResponseException {
        if (response.daily == null) {
            throw new WeatherMapper.InvalidWeatherResponseException("WeatherResponse.daily must not be null!");
        }
        if (response.currently == null) {
            throw new WeatherMapper.InvalidWeatherResponseException("WeatherResponse.currently must not be null!");
        }
        if (response.daily.data == null) {
            throw new WeatherMapper.InvalidWeatherResponseException("WeatherResponse.daily.data must not be null!");
        }
        if (response.daily.data.size() < 2) {
            throw new WeatherMapper.InvalidWeatherResponseException("Size of WeatherResponse.daily.data must be greater than 1! Actual: " + response.daily.data.size());
        }
    }

    public final WeatherEntity mapCurrentWeather(final long queryDate) {
        WeatherResponse.Data data = response.daily.data.get(0);
        return new WeatherEntity(response.currently.icon, response.currently.time * 1000L, response.currently.temperature,
                data.rainProbability, data.sunsetTime * 1000L, data.summary, data.temperatureHighDay, data.temperatureLowNight,
                data.farmingActivity, response.daily.summaryForecast, queryDate);
    }

    public final List<WeatherEntity> mapForecasts(final long queryDate) {
        List<WeatherEntity> weatherEntities = new ArrayList<>(response.daily.data.size());
        for (int i = 1; i < response.daily.data.size(); i++) {
            WeatherResponse.Data data = response.daily.data.get(i);
            weatherEntities.add(new WeatherEntity(data.icon, data.time * 1000L, data.temperatureHighDay, data.farmingActivity, queryDate));
        }
        return weatherEntities;
    }
}
