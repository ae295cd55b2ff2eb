package com.lanrotro.plantix.core.facebook

import android.app.Application
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Starts the Facebook SDK (sign-in and app events). Called only once the user has accepted the
 * terms.
 */
@Singleton
class FacebookManager @Inject constructor(private val application: Application) {

    fun setupFacebook() {
        if (!FacebookSdk.isInitialized()) {
            @Suppress("DEPRECATION")
            FacebookSdk.sdkInitialize(application)
        }
        FacebookSdk.setAutoInitEnabled(true)
        FacebookSdk.setAutoLogAppEventsEnabled(true)
        AppEventsLogger.activateApp(application)
    }
}
