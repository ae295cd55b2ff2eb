package com.lanrotro.plantix.location

import android.app.Activity
import android.app.PendingIntent
import androidx.lifecycle.LifecycleOwner

/**
 * Asks the device for its location and stores it in [LocationStorage]; every stored update is
 * announced to the [LocationUpdateReceiver]s.
 */
interface LocationService {

    /**
     * Keeps receiving locations while [lifecycleOwner] is resumed.
     */
    fun observeLocation(
        activity: Activity,
        lifecycleOwner: LifecycleOwner,
        onError: (Exception) -> Unit,
        onStartLocationObservation: () -> Unit,
        onLocationUpdated: () -> Unit
    )

    /**
     * Requests a single location update. With [checkLocationService], disabled device location
     * settings are reported through [onLocationServiceRequired] with the resolution to start.
     */
    fun requestLocationUpdate(
        activity: Activity,
        lifecycleOwner: LifecycleOwner,
        checkLocationService: Boolean,
        onError: (Exception) -> Unit,
        onLocationServiceRequired: (PendingIntent) -> Unit,
        onLocationUpdateStarted: () -> Unit,
        onLocationUpdated: () -> Unit
    )
}
