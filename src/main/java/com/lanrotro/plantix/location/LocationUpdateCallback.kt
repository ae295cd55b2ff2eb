/*
 * A Play services location callback that stores the newest location of each result and then
 * notifies its caller.
 */
package com.lanrotro.plantix.location

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

/**
 * Stores each location delivered to an observation and reports it.
 */
internal class LocationUpdateCallback(
    private val locationStorage: LocationStorage,
    private val onLocationUpdated: () -> Unit
) : LocationCallback() {

    override fun onLocationResult(result: LocationResult) {
        // A result without a last location is dropped, with nothing stored and no callback.
        val location = result.lastLocation ?: return
        locationStorage.storeLocation(location)
        onLocationUpdated()
    }
}
