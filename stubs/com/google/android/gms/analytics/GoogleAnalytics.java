// Stand-in for Google Analytics v4 (not served): makes trackers that send nothing.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private boolean appOptOut;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /**
     * The resource id is ignored in this stub, unlike the library, which reads the tracker's
     * settings from it.
     */
    public Tracker newTracker(int configResId) {
        return new Tracker(this);
    }

    public void setAppOptOut(boolean optOut) {
        appOptOut = optOut;
    }

    boolean isAppOptOut() {
        return appOptOut;
    }
}
