/*
 * Configures the Mobile Ads SDK with a test-device list, then starts it for the application and
 * ignores the initialization result.
 */
package com.lanrotro.plantix.core.admob

import android.app.Application
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration

class MobileAdsManager(private val application: Application) {

    fun setupMobileAds() {
        val requestConfiguration = RequestConfiguration.Builder().setTestDeviceIds(TEST_DEVICES).build()
        MobileAds.setRequestConfiguration(requestConfiguration)
        MobileAds.initialize(application) {}
    }

    companion object {
        /**
         * Empty, so no device is marked as a test device.
         */
        private val TEST_DEVICES = listOf<String>()
    }
}
