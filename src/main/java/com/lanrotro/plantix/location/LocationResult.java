package com.lanrotro.plantix.location;

import android.location.Location;

import androidx.annotation.Nullable;

/**
 * The state of a location lookup with the last known location. States: 0 location permission
 * missing, 1 location service off, 2 location found, 3 still looking.
 */
public class LocationResult {
    public final int state;
    @Nullable
    public final Location lastKnownLocation;

    public LocationResult(int state, @Nullable Location lastKnownLocation) {
        this.state = state;
        this.lastKnownLocation = lastKnownLocation;
    }
}
