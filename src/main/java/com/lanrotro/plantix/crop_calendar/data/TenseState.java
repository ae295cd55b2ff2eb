package com.lanrotro.plantix.crop_calendar.data;

/**
 * Where a stage lies relative to today. The id is what CropAdvisoryTimeLine.getTenseStateFor gives.
 */
public enum TenseState {
    PAST(0),
    ONGOING(1),
    UPCOMING(2);

    public final int id;

    TenseState(int id) {
        this.id = id;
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
