/*
 * Read-only contract giving a location, a list of cultivation types and a Hosts value.
 */
package com.lanrotro.plantix.database.repositories.calendar;

import android.location.Location;

import com.lanrotro.plantix.crop_calendar.creation.data.CultivationType;
import com.lanrotro.plantix.library.Hosts;

import java.util.List;

public interface AvailableCropCycleHost {
    Location getLocation();

    List<CultivationType> getCultivationTypes();

    Hosts getHost();
}
