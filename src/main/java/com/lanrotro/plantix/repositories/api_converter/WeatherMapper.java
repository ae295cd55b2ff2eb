/*
 * Maps a weather API response into weather entities. The first daily entry and the "currently"
 * block together make the current-weather entity, and each later daily entry becomes one forecast
 * entity. throwIfInvalid checks the structure the mapping methods rely on, so call it before
 * mapCurrentWeather or mapForecasts; otherwise they can fail on null fields or a missing entry.
 */
package com.lanrotro.plantix.repositories.api_converter;

import com.lanrotro.plantix.data.api.models.ape.Data;
import com.lanrotro.plantix.data.api.models.ape.WeatherResponse;
import com.lanrotro.plantix.data.database.room.entities.WeatherEntity;
import com.lanrotro.plantix.domain.CaughtExceptionHandler;

import java.util.ArrayList;
import java.util.List;

public class WeatherMapper {

    public final WeatherResponse response;
    public final CaughtExceptionHandler exceptionHandler;

    public WeatherMapper(WeatherResponse response, CaughtExceptionHandler exceptionHandler) {
        this.response = response;
        this.exceptionHandler = exceptionHandler;
    }

    /**
     * Requiring at least two daily entries ensures one entry for current weather and at least one
     * for forecasts.
     */
    public static void throwIfInvalid(WeatherResponse response) throws InvalidWeatherResponseException {
        if (response.getDaily() == null) {
            throw new InvalidWeatherResponseException("WeatherResponse.daily must not be null!");
        }
        if (response.getCurrently() == null) {
            throw new InvalidWeatherResponseException("WeatherResponse.currently must not be null!");
        }
        if (response.getDaily().getData() == null) {
            throw new InvalidWeatherResponseException("WeatherResponse.daily.data must not be null!");
        }
        if (response.getDaily().getData().size() < 2) {
            throw new InvalidWeatherResponseException("Size of WeatherResponse.daily.data must be greater than 1! Actual: " + response.getDaily().getData().size());
        }
    }

    public final WeatherEntity mapCurrentWeather(long timestamp) {
        // API sends list of weather forecasts for the coming days.
        // Use first entry in this list as current weather:
        Data nextForecast = response.getDaily().getData().get(0);
        // The 1000L factor keeps the time products in long arithmetic, so second values large
        // enough to overflow int still scale correctly.
        return new WeatherEntity(response.getCurrently().getIcon(),
                response.getCurrently().getTime() * 1000L,
                response.getCurrently().getTemperature(),
                nextForecast.getRainProbability(),
                nextForecast.getSunsetTime() * 1000L,
                nextForecast.getSummary(),
                nextForecast.getTemperatureHighDay(),
                nextForecast.getTemperatureLowNight(),
                nextForecast.getFarmingActivity(),
                response.getDaily().getSummaryForecast(),
                timestamp);
    }

    public final List<WeatherEntity> mapForecasts(long timestamp) {
        // With 8 daily entries the loop adds 7 forecasts, indices 1 to 7; the capacity is one more
        // than needed.
        List<WeatherEntity> list = new ArrayList<>(response.getDaily().getData().size());
        // Skip first forecast!, is already used for current weather!
        for (int i = 1; i < this.response.getDaily().getData().size(); i++) {
            Data rawForecast = this.response.getDaily().getData().get(i);
            list.add(new WeatherEntity(
                    rawForecast.getIcon(),
                    rawForecast.getTime() * 1000L,
                    rawForecast.getTemperatureHighDay(),
                    rawForecast.getFarmingActivity(),
                    timestamp));
        }
        return list;
    }

    public static class InvalidWeatherResponseException extends Exception {

        public InvalidWeatherResponseException(String message) {
            // Wraps the detail message in a fixed prefix, so every failure reads as a mapping
            // error.
            super("Could not map Weather API response: '" + message + "'");
        }
    }
}
