/*
 * Holds the experience levels a farmer can pick, each with a string key and a label string
 * resource. NONE stands for no answer and uses -1 as its resource.
 */
package com.lanrotro.plantix.crop_calendar.creation.data;

import androidx.annotation.StringRes;

import com.peat.GartenBank.R;

public enum FarmerExperience {
    NONE("none", -1), // <- placeholder
    Beginner("beginner", R.string.cc_creation_question_farmer_xp_first),
    Intermediate("intermediate", R.string.cc_creation_question_farmer_xp_second),
    Experienced("experienced", R.string.cc_creation_question_farmer_xp_third);

    public final String key;
    public final @StringRes int text;

    FarmerExperience(String key, @StringRes int text) {
        this.key = key;
        this.text = text;
    }
}
