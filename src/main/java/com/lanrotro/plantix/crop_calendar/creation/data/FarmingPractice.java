/*
 * Lists the farming practices offered as answers, each pairing a string key with a label string
 * resource and an icon drawable. NONE marks no choice and uses -1 for both resources.
 */
package com.lanrotro.plantix.crop_calendar.creation.data;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.peat.GartenBank.R;

public enum FarmingPractice {
    NONE("none", -1, -1), // <- placeholder
    ORGANIC("organic", R.string.farming_practice_organic, com.lanrotro.plantix.R.drawable.vec_farmer_organic),
    CONVENTIONAL("conventional", R.string.farming_practice_conventional, com.lanrotro.plantix.R.drawable.vec_farmer_chemical);

    public final @StringRes int nameRes;
    public final @DrawableRes int iconRes;
    public final String key;

    /**
     * Arguments come in the order key, name, icon, which differs from the order the fields are
     * declared.
     */
    FarmingPractice(String key, int nameRes, int iconRes) {
        this.nameRes = nameRes;
        this.iconRes = iconRes;
        this.key = key;
    }
}
