/*
 * Maps farming-activity keys to their display-title string resources and looks a tip up by its
 * key.
 */
package com.lanrotro.plantix.weather.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.peat.GartenBank.R;

public enum FarmingTip {

    Pesticide("chemical_plant_protection", R.string.weather_tip_pesticides),
    Fertilizer("fertilization_conventional", R.string.weather_tip_fertilizing),
    Weeding("weeding", R.string.weather_tip_weeding);

    @NonNull
    public final String key;

    @StringRes
    public final int title;

    FarmingTip(@NonNull String key, @StringRes int title) {
        this.key = key;
        this.title = title;
    }

    /**
     * Scans the three constants in order and returns null for an unknown or null key instead of
     * throwing, so callers must check the result.
     */
    public static @Nullable
    FarmingTip byKey(String key) {
        for (FarmingTip farmingTip : FarmingTip.values()) {
            if (farmingTip.key.equals(key)) {
                return farmingTip;
            }
        }
        return null;
    }

}
