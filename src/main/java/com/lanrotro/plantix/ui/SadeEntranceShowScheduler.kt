/*
 * Runs the callback eight seconds after each ON_START of the given lifecycle, and drops it on
 * ON_STOP or cancel(). It registers itself in init, so constructing it is enough to activate it.
 */
package com.lanrotro.plantix.ui

import android.os.Handler

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.OnLifecycleEvent

import java.util.concurrent.TimeUnit

class SadeEntranceShowScheduler(
        private val lifecycle: Lifecycle,
        private val callback: Runnable,
        private val handler: Handler
) : LifecycleObserver {

    init {
        lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // Every start posts a new delayed run, and onStop removes it, so a stop within eight
        // seconds prevents the callback.
        handler.postDelayed(callback, TimeUnit.SECONDS.toMillis(8))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        handler.removeCallbacks(callback)
    }

    /**
     * Removes only the pending run, so the next ON_START schedules the callback again.
     */
    fun cancel() {
        handler.removeCallbacks(callback)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        (lifecycle as LifecycleRegistry).removeObserver(this)
    }
}
