/*
 * Forwards Timber logs to Firebase Crashlytics. Errors that carry a throwable become recorded
 * exceptions, warnings and info lines become breadcrumbs, and every other log is dropped.
 */
package com.lanrotro.plantix

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

class TimberTree : Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        when {
            // An error logged without a throwable matches no branch and is dropped.
            priority == Log.ERROR && t != null -> {
                logException(t)
            }
            priority == Log.WARN -> {
                logBreadCrumb(t?.message ?: message)
            }
            priority == Log.INFO -> {
                logBreadCrumb(t?.message ?: message)
            }
        }
    }

    fun logBreadCrumb(message: String) {
        FirebaseCrashlytics.getInstance().log(message)
    }

    fun logException(throwable: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable)
    }
}
