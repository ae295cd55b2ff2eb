/*
 * Debug screen that lists every Firebase Remote Config key with its current value. Each key line
 * is colored and labeled by where the value came from: static, remote or in-app default. The value
 * follows in a plain text view.
 */
package com.lanrotro.plantix.debug.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.lanrotro.plantix.R;
import com.lanrotro.plantix.core.BaseActivity;

import java.util.Map;

public final class DebugRemoteConfigValuesActivity extends BaseActivity {

    /**
     * Helper that opens this screen from another activity; it adds no extras.
     */
    @SuppressWarnings("unused")
    public static void start(@NonNull Activity activity) {
        Intent intent = new Intent(activity, DebugRemoteConfigValuesActivity.class);
        activity.startActivity(intent);
    }

    public LinearLayout valuesLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote_config_values);

        // initViews must run first, because initValues adds its rows to valuesLayout.
        initViews();
        initValues();
    }

    private void initViews() {
        valuesLayout = findViewById(R.id.activity_rc_values_linear);
    }

    public final void initValues() {
        // getAll returns the merged key/value map from the Remote Config instance; an empty map
        // leaves the layout empty.
        Map<String, FirebaseRemoteConfigValue> values = FirebaseRemoteConfig
                .getInstance().getAll();
        int styleColor = ContextCompat.getColor(this, com.lanrotro.plantix.ui.R.color.neutrals_grey_100);
        for (Map.Entry<String, FirebaseRemoteConfigValue> entry : values.entrySet()) {
            FirebaseRemoteConfigValue value = entry.getValue();
            TextView keyTv = new TextView(this);
            String someMoreInformation = "(UNKNOWN SOURCE)";
            // Maps the value source to a color and label: static is red, remote uses the success
            // color, and default uses the accent color.
            switch (value.getSource()) {
                case FirebaseRemoteConfig.VALUE_SOURCE_STATIC:
                    keyTv.setTextColor(Color.parseColor("#D32F2F"));
                    someMoreInformation = "(no default value in xml found)";
                    break;
                case FirebaseRemoteConfig.VALUE_SOURCE_REMOTE:
                    keyTv.setTextColor(ContextCompat.getColor(this, com.lanrotro.plantix.ui.R.color.success));
                    someMoreInformation = "(from Server)";
                    break;
                case FirebaseRemoteConfig.VALUE_SOURCE_DEFAULT:
                    keyTv.setTextColor(ContextCompat.getColor(this, com.lanrotro.plantix.ui.R.color.colorAccent));
                    someMoreInformation = "(from default.xml)";
                    break;
                // Any other source is also red and keeps the "(UNKNOWN SOURCE)" label.
                default:
                    keyTv.setTextColor(Color.parseColor("#D32F2F"));
                    break;
            }
            keyTv.setText(entry.getKey() + " / " + someMoreInformation);
            keyTv.setTextSize(16);
            keyTv.setTypeface(null, Typeface.BOLD_ITALIC);
            keyTv.setBackgroundColor(styleColor);

            String valueString = entry.getValue().asString();
            TextView valueTv = new TextView(this);
            // Two trailing newlines separate one key/value pair from the next key.
            valueString += "\n\n";
            valueTv.setText(valueString);

            // The key view is added before its value view, so the pairs stack in map iteration
            // order.
            valuesLayout.addView(keyTv);
            valuesLayout.addView(valueTv);
        }
    }
}
