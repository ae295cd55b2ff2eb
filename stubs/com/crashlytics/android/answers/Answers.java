// Stand-in for Fabric Answers (not served): sends no event, only writes it to the log.
package com.crashlytics.android.answers;

import android.util.Log;

public final class Answers {

    private static final String TAG = "Answers";
    private static final Answers INSTANCE = new Answers();

    private Answers() {
    }

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        Log.d(TAG, String.valueOf(event));
    }

    public void logShare(ShareEvent event) {
        Log.d(TAG, String.valueOf(event));
    }
}
