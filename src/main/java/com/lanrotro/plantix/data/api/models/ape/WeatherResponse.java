/*
 * Moshi maps each JSON key, named by an Ape.Weather constant, onto a field, so one response fills
 * a small tree: currently holds a single reading, daily holds a summary plus a list of Data
 * entries, and sprayTimes holds a list of windows. Currently and Data reuse the same ICON and TIME
 * keys, and Daily and Data both read the SUMMARY key, so changing one of those constants changes
 * every class that uses it.
 */
package com.lanrotro.plantix.data.api.models.ape;

import com.squareup.moshi.Json;

import java.util.List;
import java.util.Map;

/**
 * The weather at a location: now, the coming days and the spray times. Times in seconds.
 */
public class WeatherResponse {

    @Json(name = Ape.Weather.CURRENTLY)
    public Currently currently;

    @Json(name = Ape.Weather.DAILY)
    public Daily daily;

    @Json(name = Ape.Weather.SPRAY_TIMING)
    public List<SprayTime> sprayTimes;

    public static class Currently {
        @Json(name = Ape.Weather.TEMPERATURE)
        public double temperature;

        @Json(name = Ape.Weather.TIME)
        public long time;

        @Json(name = Ape.Weather.ICON)
        public String icon;
    }

    public static class Daily {
        @Json(name = Ape.Weather.SUMMARY)
        public String summaryForecast;

        @Json(name = Ape.Weather.DATA)
        public List<Data> data;
    }

    public static class Data {
        @Json(name = Ape.Weather.ICON)
        public String icon;

        @Json(name = Ape.Weather.TIME)
        public long time;

        @Json(name = Ape.Weather.TEMPERATURE_HIGH_DAY)
        public double temperatureHighDay;

        @Json(name = Ape.Weather.TEMPERATURE_LOW_NIGHT)
        public double temperatureLowNight;

        @Json(name = Ape.Weather.RAIN_PROBABILITY)
        public double rainProbability;

        @Json(name = Ape.Weather.SUMMARY)
        public String summary;

        @Json(name = Ape.Weather.SUNSET_TIME)
        public long sunsetTime;

        /**
         * One Boolean per key; a key absent from the map is not the same as one mapped to false.
         */
        @Json(name = Ape.Weather.FARMING_ACTIVITY)
        public Map<String, Boolean> farmingActivity;
    }

    /**
     * A window from startTime to endTime, in the same seconds as the other times, with a
     * recommendation text for it.
     */
    public static class SprayTime {
        @Json(name = Ape.Weather.SprayTime.START_TIME)
        public long startTime;

        @Json(name = Ape.Weather.SprayTime.END_TIME)
        public long endTime;

        @Json(name = Ape.Weather.SprayTime.RECOMMENDATION)
        public String recommendation;
    }
}
