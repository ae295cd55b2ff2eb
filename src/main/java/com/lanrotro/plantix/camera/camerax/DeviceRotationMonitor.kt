/*
 * Maps the raw orientation angle from the sensor listener to a Surface rotation constant, kept in
 * lastRotation for callers to read. The angle circle is split into four 90-degree bands.
 */
package com.lanrotro.plantix.camera.camerax

import android.content.Context
import android.hardware.SensorManager
import android.view.OrientationEventListener
import android.view.Surface

class DeviceRotationMonitor(context: Context) :
    OrientationEventListener(context, SensorManager.SENSOR_DELAY_NORMAL) {
    /**
     * Holds ROTATION_0 until the first callback, which arrives only after enable() has been
     * called.
     */
    var lastRotation = 0
    override fun onOrientationChanged(orientation: Int) {
        // The display rotation counteracts the device orientation
        lastRotation = if (orientation in 45..134) {
            Surface.ROTATION_270
        } else if (orientation in 135..224) {
            Surface.ROTATION_180
        } else if (orientation in 225..314) {
            Surface.ROTATION_90
        } else Surface.ROTATION_0
    }
}
