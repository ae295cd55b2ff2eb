package com.lanrotro.plantix.crop_calendar.data;

import androidx.annotation.StringRes;

import com.peat.GartenBank.R;

/**
 * Where a stage lies relative to today. The id is what CropAdvisoryTimeLine.getTenseStateFor gives.
 */
public enum TenseState {
    PAST(0, R.string.cc_stage_past),
    ONGOING(1, R.string.cc_stage_ongoing),
    UPCOMING(2, R.string.cc_stage_upcoming);

    public final int id;
    /**
     * The stage label; it hides the constant's name.
     */
    @StringRes
    public final int name;

    TenseState(int id, @StringRes int name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public static TenseState byId(int id) {
        for (TenseState state : values()) {
            if (state.id == id) {
                return state;
            }
        }
        throw new IllegalArgumentException("No TenseState for id " + id);
    }
}
