// Stand-in for the Google Analytics v4 tracker (not served): sends no hit, only logs it.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    private static final String TAG = "GAv4";

    private final GoogleAnalytics analytics;

    Tracker(GoogleAnalytics analytics) {
        this.analytics = analytics;
    }

    public void send(Map<String, String> params) {
        if (!analytics.isAppOptOut()) {
            Log.v(TAG, "Hit not sent (stand-in): " + params);
        }
    }

    public void enableExceptionReporting(boolean enable) {
    }

    public void enableAdvertisingIdCollection(boolean enable) {
    }

    public void enableAutoActivityTracking(boolean enable) {
    }

    public void setAnonymizeIp(boolean anonymize) {
    }
}
