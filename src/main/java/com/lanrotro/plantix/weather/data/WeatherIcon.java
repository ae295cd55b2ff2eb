/*
 * Ties each weather-condition key, such as "clear-day", to a large drawable, a small drawable and
 * a colour resource, and resolves a constant from such a key.
 */
package com.lanrotro.plantix.weather.data;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.peat.GartenBank.R;

public enum WeatherIcon {
    /**
     * Keys are lower-case and hyphenated, and byKey matches them exactly and case-sensitively, so
     * "Clear-Day" finds nothing.
     */
    CLEAR_DAY("clear-day", R.drawable.vec_weather_clear_day, R.drawable.ic_weather_clear_day, R.color.weather_clear_day),
    CLEAR_NIGHT("clear-night", R.drawable.vec_weather_clear_night, R.drawable.ic_weather_clear_night, R.color.weather_clear_night),
    RAIN("rain", R.drawable.vec_weather_rain, R.drawable.ic_weather_rain, R.color.weather_rain),
    SNOW("snow", R.drawable.vec_weather_snow, R.drawable.ic_weather_snow, R.color.weather_snow),
    SLEET("sleet", R.drawable.vec_weather_sleet, R.drawable.ic_weather_sleet, R.color.weather_sleet),
    WIND("wind", R.drawable.vec_weather_wind, R.drawable.ic_weather_wind, R.color.weather_wind),
    FOG("fog", R.drawable.vec_weather_fog, R.drawable.ic_weather_fog, R.color.weather_fog),
    CLOUDY("cloudy", R.drawable.vec_weather_cloudy, R.drawable.ic_weather_cloudy, R.color.weather_cloudy),
    PARTLY_CLOUDY_DAY("partly-cloudy-day", R.drawable.vec_weather_partly_cloudy_day, R.drawable.ic_weather_partly_cloudy_day, R.color.weather_partly_cloudy_day),
    PARTLY_CLOUDY_NIGHT("partly-cloudy-night", R.drawable.vec_weather_partly_cloudy_night, R.drawable.ic_weather_partly_cloudy_night, R.color.weather_partly_cloudy_night);

    @NonNull
    public final String key;

    /**
     * iconRes is the drawable that both the home weather card and the daily notification draw.
     */
    @DrawableRes
    public final int iconRes;

    @DrawableRes
    public final int smallIconRes;

    @ColorRes
    public final int colorRes;

    WeatherIcon(@NonNull String key, @DrawableRes int iconRes, @DrawableRes int smallIconRes, @ColorRes int colorRes) {
        this.key = key;
        this.iconRes = iconRes;
        this.smallIconRes = smallIconRes;
        this.colorRes = colorRes;
    }

    /**
     * Returns the first constant whose key equals the argument; a null key matches none.
     */
    public static @Nullable WeatherIcon byKey(String key) {
        for (WeatherIcon weatherIcon : WeatherIcon.values()) {
            if (weatherIcon.key.equals(key)) {
                return weatherIcon;
            }
        }
        // An unmatched key is reported to Crashlytics as a non-fatal exception and null is
        // returned, so the caller decides how to show a missing icon instead of crashing.
        IllegalArgumentException e = new IllegalArgumentException("Can't find " + WeatherIcon.class.getSimpleName() + " for key '" + key + "'!");
        FirebaseCrashlytics.getInstance().recordException(e);
        return null;
    }
}
