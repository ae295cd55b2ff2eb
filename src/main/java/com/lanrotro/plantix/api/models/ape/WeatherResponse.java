/*
 * Gson binds a weather payload into current conditions and a daily block, which holds a summary
 * text and a list of per-day entries with icon, times, high and low temperatures, rain
 * probability, summary and a map of farming activities to flags.
 */
package com.lanrotro.plantix.api.models.ape;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class WeatherResponse {

    /**
     * currently and daily are null when their keys are missing, so check them before reading
     * nested fields.
     */
    @SerializedName("currently")
    public Currently currently;

    @SerializedName("daily")
    public Daily daily;

    public class Daily {
        @SerializedName("summary")
        public String summaryForecast;

        @SerializedName("data")
        public List<Data> data;

        public class Data {

            @SerializedName("icon")
            public String icon;

            @SerializedName("time")
            public long time;

            @SerializedName("temperature_high")
            public double temperatureHighDay;

            @SerializedName("temperature_low")
            public double temperatureLowNight;

            /**
             * rainProbability is a double taken from precip_probability as given; no scaling is
             * applied here.
             */
            @SerializedName("precip_probability")
            public double rainProbability;

            @SerializedName("summary")
            public String summary;

            @SerializedName("sunset_time")
            public long sunsetTime;

            /**
             * Gson builds this map from a JSON object with string keys; a null value gives a null
             * Boolean, so unboxing needs a check, and a repeated key makes the parse fail.
             */
            @SerializedName("farming_activity")
            public Map<String, Boolean> farmingActivity;
        }
    }

    public class Currently {

        @SerializedName("temperature")
        public double temperature;

        @SerializedName("time")
        public long time;

        @SerializedName("icon")
        public String icon;
    }
}
