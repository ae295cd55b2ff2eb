/*
 * Forwards Android activity lifecycle events to two observers. Creation goes to both, the
 * ActivityObserver first and then the NotificationReactionObserver. Destruction goes only to the
 * ActivityObserver.
 */
package com.lanrotro.plantix

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.lanrotro.plantix.core.ActivityObserver
import com.lanrotro.plantix.notification.NotificationReactionObserver

/**
 * Reports every activity's creation and destruction to the ActivityObserver, and lets the
 * NotificationReactionObserver watch the intents of created activities.
 */
class ActivityLifecycleCallback(
    private val activityObserver: ActivityObserver,
    private val notificationReactionObserver: NotificationReactionObserver,
) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activityObserver.onActivityCreated(activity)
        // Called second, after the ActivityObserver has seen the same activity. The notification
        // observer gets no matching destroy call.
        notificationReactionObserver.onActivityCreated(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activityObserver.onActivityDestroyed(activity)
    }

    /**
     * Start, resume, pause, stop and state saving need no reaction, so these overrides do nothing.
     */
    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
}
