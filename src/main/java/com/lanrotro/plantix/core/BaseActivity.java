/*
 * Base for activities that applies the user's language and fans framework callbacks out to
 * registered listeners. attachBaseContext wraps the incoming context through
 * LocaleContextWrapper.wrap before anything else runs. Lifecycle and activity-result callbacks
 * first call the framework implementation, then notify listeners in list order. The exception is
 * onActivityResult, where the first listener returning true stops later listeners and the
 * framework handler. onDestroy notifies the lifecycle listeners and then empties both lists.
 */
package com.lanrotro.plantix.core;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lanrotro.plantix.base.LocaleContextWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Base lifecycle implementation of all project activities
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Callers add to these public lists directly; order of insertion is the order of notification.
     */
    public List<OnActivityResultListener> activityResultListeners = new ArrayList<>();
    public List<OnLifecycleListener> lifecycleListeners = new ArrayList<>();

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // On API 25 and below, the override is replaced by the base context's configuration, which
        // carries the wrapped locale. Only the requested uiMode is kept, so a night-mode override
        // does not discard the locale.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1
                && overrideConfiguration != null) {
            Configuration uiOverrideConfiguration = getBaseContext().getResources().getConfiguration();
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(uiOverrideConfiguration);
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public void attachBaseContext(Context base) {
        // Runs before onCreate, so every resource lookup in the activity uses the wrapped
        // configuration.
        Context newBase = LocaleContextWrapper.wrap(base);
        super.attachBaseContext(newBase);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (OnActivityResultListener listener: activityResultListeners) {
            // A listener that returns true has handled this result. The loop stops, and neither
            // later listeners nor super receive it.
            if (listener.onActivityResult(this, requestCode, resultCode, data)) {
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (OnLifecycleListener listener: lifecycleListeners) {
            listener.onCreate();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (OnLifecycleListener listener: lifecycleListeners) {
            listener.onDestroy();
        }
        // Both lists are emptied after the last notification, so the listeners are not held beyond
        // the activity's destruction.
        lifecycleListeners.clear();
        activityResultListeners.clear();
    }

    @Override
    public void onPause() {
        super.onPause();
        for (OnLifecycleListener listener: lifecycleListeners) {
            listener.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (OnLifecycleListener listener: lifecycleListeners) {
            listener.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        for (OnLifecycleListener listener: lifecycleListeners) {
            listener.onStop();
        }
    }

    public interface OnActivityResultListener {
        boolean onActivityResult(AppCompatActivity activity, int requestCode, int resultCode, Intent data);
    }

    public interface OnLifecycleListener {
        void onCreate();
        void onDestroy();
        void onPause();
        void onResume();
        void onStop();
    }
}
