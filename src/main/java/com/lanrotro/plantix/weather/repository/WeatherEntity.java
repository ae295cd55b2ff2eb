/*
 * Represents one day of weather as a row of weather_day and serves as both CurrentWeather and
 * WeatherForecast. Identity for equals and hashCode is id plus createdAt, while DISTINCT_CALLBACK
 * compares the weather content and leaves both of those out.
 */
package com.lanrotro.plantix.weather.repository;

import com.lanrotro.plantix.data.util.EntityDistinctUtil;

import java.util.Map;
import java.util.Objects;

public class WeatherEntity implements CurrentWeather, WeatherForecast {

    /**
     * Content check: times, icon, summaries and the four doubles must match, with Double.compare
     * treating NaN as equal to NaN; id and createdAt are not compared, so a row reloaded after a
     * created_at reset still counts as same content.
     */
    public static final EntityDistinctUtil.Callback<WeatherEntity> DISTINCT_CALLBACK = new EntityDistinctUtil.Callback<WeatherEntity>() {
        @Override
        public boolean areContentsTheSame(WeatherEntity oldItem, WeatherEntity newItem) {
            if (!(oldItem.time == newItem.time && oldItem.sunsetTime == newItem.sunsetTime &&
                    Objects.equals(oldItem.icon, newItem.icon) && Objects.equals(oldItem.summary, newItem.summary) &&
                    Objects.equals(oldItem.forecastSummary, newItem.forecastSummary) &&
                    Double.compare(oldItem.temperatureHigh, newItem.temperatureHigh) == 0 &&
                    Double.compare(oldItem.temperatureLow, newItem.temperatureLow) == 0 &&
                    Double.compare(oldItem.temperature, newItem.temperature) == 0 &&
                    Double.compare(oldItem.rainProbability, newItem.rainProbability) == 0)) {
                return false;
            }
            // Farming activity maps match when both are null, or hold the same keys with the same values.
            Map<String, Boolean> oldActivities = oldItem.farmingActivities;
            Map<String, Boolean> newActivities = newItem.farmingActivities;
            // A null map matches only another null map; one null and one empty map differ.
            if (oldActivities == null || newActivities == null) {
                return oldActivities == null && newActivities == null;
            }
            // Equal key sets let the loop read each key from both maps; values are then compared
            // through BOOLEAN_CALLBACK.areObjectsTheSame.
            if (oldActivities.size() != newActivities.size() || !oldActivities.keySet().equals(newActivities.keySet())) {
                return false;
            }
            for (String key : oldActivities.keySet()) {
                if (!EntityDistinctUtil.BOOLEAN_CALLBACK.areObjectsTheSame(oldActivities.get(key), newActivities.get(key))) {
                    return false;
                }
            }
            return true;
        }
    };

    public int id;
    public String icon;
    public long time;
    public double temperature;
    public double rainProbability;
    public long sunsetTime;
    public String summary;
    public String forecastSummary;
    public double temperatureHigh;
    public double temperatureLow;
    public Map<String, Boolean> farmingActivities;
    public long createdAt;

    /**
     * Stores the map reference as passed; the argument order places forecastSummary after
     * farmingActivities.
     */
    public WeatherEntity(String icon, long time, double temperature, double rainProbability, long sunsetTime, String summary, double temperatureHigh, double temperatureLow, Map<String, Boolean> farmingActivities, String forecastSummary, long createdAt) {
        this.icon = icon;
        this.time = time;
        this.temperature = temperature;
        this.rainProbability = rainProbability;
        this.sunsetTime = sunsetTime;
        this.summary = summary;
        this.temperatureHigh = temperatureHigh;
        this.temperatureLow = temperatureLow;
        this.farmingActivities = farmingActivities;
        this.createdAt = createdAt;
        this.forecastSummary = forecastSummary;
    }

    /**
     * Fills only icon, time, high temperature, farming activities and createdAt; the other numbers
     * become 0, summary an empty string, forecastSummary stays null and id stays 0, which the
     * insert binds as NULL.
     */
    public WeatherEntity(String icon, long time, double temperatureHigh, Map<String, Boolean> farmingActivities, long createdAt) {
        this.icon = icon;
        this.time = time;
        this.temperature = 0;
        this.rainProbability = 0;
        this.sunsetTime = 0;
        this.summary = "";
        this.temperatureHigh = temperatureHigh;
        this.temperatureLow = 0;
        this.farmingActivities = farmingActivities;
        this.createdAt = createdAt;
    }

    /**
     * Two entities are equal only with the same id and the same createdAt; with the default id 0,
     * unsaved entities sharing a createdAt are all equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || WeatherEntity.class != obj.getClass()) {
            return false;
        }
        WeatherEntity other = (WeatherEntity) obj;
        return this.id == other.id && this.createdAt == other.createdAt;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, createdAt);
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public String getIcon() {
        return icon;
    }

    @Override
    public double getTemperature() {
        return temperature;
    }

    @Override
    public double getRainProbability() {
        return rainProbability;
    }

    @Override
    public long getSunsetTime() {
        return sunsetTime;
    }

    @Override
    public String getSummary() {
        return summary;
    }

    @Override
    public String getForecastSummary() {
        return forecastSummary;
    }

    @Override
    public Map<String, Boolean> getFarmingActivities() {
        return farmingActivities;
    }
}
