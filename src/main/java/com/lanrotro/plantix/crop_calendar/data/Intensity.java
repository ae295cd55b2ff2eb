package com.lanrotro.plantix.crop_calendar.data;

import androidx.annotation.StringRes;

import com.peat.GartenBank.R;

/**
 * How much labor or watering a crop needs, as the crop information gives it by key.
 */
public enum Intensity {
    Low("low", R.string.intensity_low),
    Intermediate("intermediate", R.string.intensity_intermediate),
    High("high", R.string.intensity_high);

    public final String key;
    public final @StringRes int name;

    Intensity(String key, @StringRes int name) {
        this.key = key;
        this.name = name;
    }

    /**
     * The key is compared ignoring case. A key that matches no intensity throws.
     */
    public static Intensity byKey(String key) {
        for (Intensity intensity : values()) {
            if (intensity.key.equalsIgnoreCase(key)) {
                return intensity;
            }
        }
        throw new IllegalArgumentException("Unknown intensity key: " + key);
    }
}
