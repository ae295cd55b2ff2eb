// Stand-in for Firebase Performance Monitoring (not served): a named timing with metrics and attributes, kept in memory and logged.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Trace {

    private static final String TAG = "FirebasePerformance";

    private final String name;
    private final Map<String, Long> metrics = new LinkedHashMap<>();
    private final Map<String, String> attributes = new LinkedHashMap<>();
    private long startMillis = -1;
    private long durationMillis = -1;

    public Trace(String name) {
        this.name = name;
    }

    public synchronized void start() {
        if (startMillis >= 0) {
            Log.w(TAG, "Trace '" + name + "' has already started, should not start again!");
            return;
        }
        startMillis = SystemClock.elapsedRealtime();
    }

    public synchronized void stop() {
        if (startMillis < 0 || durationMillis >= 0) {
            Log.w(TAG, "Trace '" + name + "' has not been started or has already stopped.");
            return;
        }
        durationMillis = SystemClock.elapsedRealtime() - startMillis;
        Log.d(TAG, "Trace '" + name + "' took " + durationMillis + " ms, metrics " + metrics
                + ", attributes " + attributes);
    }

    public synchronized void incrementMetric(String metricName, long incrementBy) {
        metrics.merge(metricName, incrementBy, Long::sum);
    }

    public synchronized void putAttribute(String attribute, String value) {
        // No limits are checked here, whereas Performance Monitoring ignores attributes beyond
        // five per trace or with over-long names or values.
        attributes.put(attribute, value);
    }
}
