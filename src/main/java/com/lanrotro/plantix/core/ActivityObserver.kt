package com.lanrotro.plantix.core

import android.app.Activity
import com.lanrotro.plantix.diagnosis_camera.CameraActivity
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Knows which activities of the app are currently alive (created and not yet destroyed), so
 * background work can tell whether a screen is open.
 */
@Singleton
class ActivityObserver @Inject constructor() {

    private val runningActivities = mutableListOf<Class<out Activity>>()

    @Synchronized
    fun onActivityCreated(activity: Activity) {
        runningActivities.add(activity.javaClass)
    }

    @Synchronized
    fun onActivityDestroyed(activity: Activity) {
        runningActivities.remove(activity.javaClass)
    }

    @Synchronized
    fun isCurrentlyRunning(activityClass: Class<out Activity>): Boolean {
        return activityClass in runningActivities
    }

    fun isCameraActivityRunning(): Boolean = isCurrentlyRunning(CameraActivity::class.java)
}
