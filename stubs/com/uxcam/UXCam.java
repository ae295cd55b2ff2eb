// Stand-in for the UXCam session recording SDK (not served): records nothing.
package com.uxcam;

import android.util.Log;
import android.view.View;

import com.uxcam.datamodel.UXConfig;

public final class UXCam {

    private static final String TAG = "UXCam";

    private UXCam() {
    }

    public static void startWithConfiguration(UXConfig config) {
        Log.d(TAG, "Not recording (stand-in).");
    }

    public static void tagScreenName(String screenName) {
    }

    public static void occludeSensitiveView(View view) {
    }

    public static void setUserProperty(String key, String value) {
    }
}
