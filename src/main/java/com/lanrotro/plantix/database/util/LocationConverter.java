package com.lanrotro.plantix.database.util;

import android.location.Location;

/**
 * Stores a Location of the old crop calendar tables as "latitude,longitude" text; null maps to
 * null both ways.
 */
public class LocationConverter {
    public static String fromLocation(Location location) {
        if (location == null)
            return null;
        return location.getLatitude() + "," + location.getLongitude();
    }

    public static Location toLocation(String value) {
        if (value == null)
            return null;
        String[] latLng = value.split(",");
        Location location = new Location("");
        location.setLatitude(Double.parseDouble(latLng[0]));
        location.setLongitude(Double.parseDouble(latLng[1]));
        return location;
    }
}
