/*
 * Wraps the AppsFlyer SDK singleton. initialize sets the invite link template, subscribes the deep
 * link listener and starts the SDK. setUserId and trackEvent forward data only for the PRODUCTION
 * and PREVIEW flavors, but initialize itself does not check the flavor.
 */
package com.lanrotro.plantix.tracking.appsflyer

import android.content.Context
import com.appsflyer.AppsFlyerLib
import com.appsflyer.deeplink.DeepLinkListener
import com.lanrotro.plantix.tracking.TrackingFlavor

class AppsflyerTracking(
    val context: Context,
    val trackingFlavor: TrackingFlavor,
    val deepLinkListener: DeepLinkListener
) {
    val appsFlyer = AppsFlyerLib.getInstance()

    val isTrackingEnabled: Boolean
        get() = trackingFlavor == TrackingFlavor.PRODUCTION || trackingFlavor == TrackingFlavor.PREVIEW

    /**
     * With no else branch, this when must cover every TrackingFlavor constant. PREVIEW and
     * PRODUCTION share one template.
     */
    val appInviteOneLinkTemplate: String
        get() = when (trackingFlavor) {
            TrackingFlavor.PREVIEW -> "sTNk"
            TrackingFlavor.PRODUCTION -> "sTNk"
            TrackingFlavor.ALPHA -> "9JEN"
        }

    fun initialize() {
        appsFlyer.apply {
            init("YOUR_APPSFLYER_DEV_KEY", null, context)
            setAppInviteOneLink(appInviteOneLinkTemplate)

            subscribeForDeepLink(deepLinkListener, DEEP_LINK_TIMEOUT_MILLIS)
            start(context)
        }
    }

    companion object {
        /**
         * 2 * 60 * 1000 = 120000 ms, which is two minutes.
         */
        private const val DEEP_LINK_TIMEOUT_MILLIS = 2 * 60 * 1000L
    }

    fun setUserId(hashedUserId: String) {
        if (isTrackingEnabled) {
            appsFlyer.setCustomerUserId(hashedUserId)
        }
    }

    fun trackEvent(context: Context, eventName: String, vararg params: Pair<String, String>) {
        if (isTrackingEnabled) {
            // When no params are given, null is sent instead of an empty map; if a key repeats,
            // toMap keeps the last pair.
            val eventParams = params.toMap().takeIf { it.isNotEmpty() }
            appsFlyer.logEvent(context, eventName, eventParams)
        }
    }
}
