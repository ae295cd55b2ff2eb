/*
 * Configures Firebase Remote Config and fetches fresh values, timing each fetch with a Firebase
 * Performance trace. init applies the settings first, then the defaults from an XML resource. The
 * fetch starts only after both steps complete, so fetched values are activated on top of known
 * defaults.
 */
package com.lanrotro.plantix.remote_config;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.peat.GartenBank.R;

import java.util.concurrent.TimeUnit;

public class RemoteConfigImpl implements RemoteConfig {
    public void init() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setFetchTimeoutInSeconds(30L)
                .setMinimumFetchIntervalInSeconds(TimeUnit.HOURS.toSeconds(3))
                .build();
        remoteConfig.setConfigSettingsAsync(configSettings).addOnCompleteListener(task -> {
            remoteConfig.setDefaultsAsync(R.xml.remoteconfig_defaults).addOnCompleteListener(this::fetchRemoteConfig);
        });
    }

    /**
     * The task argument is not inspected, so the fetch runs even if applying the defaults failed.
     */
    private void fetchRemoteConfig(@NonNull Task<Void> task) {
        Trace trace = FirebasePerformance.getInstance().newTrace("remote_config_fetch");
        trace.start();
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.fetch().addOnCompleteListener(t -> {
            if(t.isSuccessful()) {
                trace.incrementMetric("success", 1);
                // activate makes the fetched values visible to readers; until it runs they stay
                // pending.
                remoteConfig.activate();
            } else {
                trace.incrementMetric("failure", 1);
            }
            // The trace stops on both outcomes, so its duration covers the whole fetch.
            trace.stop();
        });
    }
}
