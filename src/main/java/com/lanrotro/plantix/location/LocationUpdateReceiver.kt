/*
 * Turns each location-update broadcast into a call of the given function. Registration goes
 * through LocalBroadcastManager, so only broadcasts sent within the app process reach it. Each
 * register call should be matched by an unregister call.
 */
package com.lanrotro.plantix.location

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * Calls [onLocationUpdate] for every location update the [LocationService] announces.
 */
class LocationUpdateReceiver(
    private val onLocationUpdate: () -> Unit
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // The action is checked again so that any other intent delivered to this receiver is
        // ignored.
        if (intent.action == ACTION_LOCATION_UPDATE) {
            onLocationUpdate()
        }
    }

    fun register(context: Context) {
        LocalBroadcastManager.getInstance(context)
            .registerReceiver(this, IntentFilter(ACTION_LOCATION_UPDATE))
    }

    fun unregister(context: Context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this)
    }

    companion object {
        /**
         * The action sent by LocationServiceImpl.
         */
        const val ACTION_LOCATION_UPDATE = "LocationService.LOCATION_UPDATE"
    }
}
