package com.lanrotro.plantix.weather.repository;

import java.util.Map;

/**
 * The weather of the current day, implemented by WeatherEntity. Times are in milliseconds.
 */
public interface CurrentWeather {

    long getTime();

    String getIcon();

    double getTemperature();

    double getRainProbability();

    long getSunsetTime();

    String getSummary();

    String getForecastSummary();

    Map<String, Boolean> getFarmingActivities();
}
