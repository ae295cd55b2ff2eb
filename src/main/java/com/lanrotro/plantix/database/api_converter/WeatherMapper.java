/*
 * Converts a weather API response into WeatherEntity rows. The first daily entry combined with the
 * current conditions becomes today's entity, and each later daily entry becomes a forecast entity.
 * throwIfInvalid should pass before either mapping method is called, because both read daily.data
 * without null checks.
 */
package com.lanrotro.plantix.database.api_converter;

import com.lanrotro.plantix.api.models.ape.WeatherResponse;
import com.lanrotro.plantix.weather.repository.WeatherEntity;

import java.util.ArrayList;
import java.util.List;

public class WeatherMapper {
    public final WeatherResponse response;

    public WeatherMapper(final WeatherResponse response) {
        this.response = response;
    }

    /**
     * Requires at least two daily entries: one for today and at least one forecast. For example, a
     * single entry fails with "Actual: 1".
     */
    public static void throwIfInvalid(WeatherResponse response) throws InvalidWeatherResponseException {
        if (response.daily == null) {
            throw new InvalidWeatherResponseException("WeatherResponse.daily must not be null!");
        }
        if (response.currently == null) {
            throw new InvalidWeatherResponseException("WeatherResponse.currently must not be null!");
        }
        if (response.daily.data == null) {
            throw new InvalidWeatherResponseException("WeatherResponse.daily.data must not be null!");
        }
        if (response.daily.data.size() < 2) {
            throw new InvalidWeatherResponseException("Size of WeatherResponse.daily.data must be greater than 1! Actual: " + response.daily.data.size());
        }
    }

    public final WeatherEntity mapCurrentWeather(final long queryDate) {
        WeatherResponse.Daily.Data data = response.daily.data.get(0);

        // The factor 1000L turns the API's second-based times into milliseconds. For example,
        // 1600000000 becomes 1600000000000.
        return new WeatherEntity(response.currently.icon, response.currently.time * 1000L, response.currently.temperature, data.rainProbability, data.sunsetTime * 1000L, data.summary, data.temperatureHighDay, data.temperatureLowNight, data.farmingActivity, response.daily.summaryForecast, queryDate);
    }

    public final List<WeatherEntity> mapForecasts(final long queryDate) {
        List<WeatherEntity> weatherEntities = new ArrayList<>(response.daily.data.size());
        // Get the other entries from index 1
        for (int i = 1; i < response.daily.data.size(); i++) {
            WeatherResponse.Daily.Data data = response.daily.data.get(i);
            // Forecast entities take only icon, time, daytime high and farming activity. Index 0
            // is skipped here because mapCurrentWeather uses it.
            WeatherEntity weather = new WeatherEntity(data.icon, data.time * 1000L, data.temperatureHighDay, data.farmingActivity, queryDate);
            weatherEntities.add(weather);
        }
        return weatherEntities;
    }

    public static class InvalidWeatherResponseException extends Exception {
        public InvalidWeatherResponseException(String message) {
            super("Could not map Weather API response: '" + message + "'");
        }
    }
}
