/*
 * Builds a debug screen that lists every registered remote config key with its current value,
 * showing each key on a pale grey row with its value below it. The list is built once in onCreate.
 * The fetch button only creates a RemoteConfigImpl and calls init, without touching valuesLayout,
 * so the rows keep the values that were read when the screen was created.
 */
package com.lanrotro.plantix.remote_config;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.core.BaseActivity;
import com.lanrotro.plantix.debug.activities.DebugActivity;

public final class RemoteConfigValueActivity extends BaseActivity {
	public LinearLayout valuesLayout;

	/**
	 * Takes a DebugActivity as the context, so this screen is opened from the debug screen.
	 */
	public static void start(DebugActivity activity) {
		activity.startActivity(new Intent(activity, RemoteConfigValueActivity.class));
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remote_config_values);
		valuesLayout = findViewById(R.id.activity_rc_values_linear);
		View fetchButton = findViewById(R.id.activity_rc_fetch_button);

		fetchButton.setOnClickListener(v -> {
			RemoteConfigImpl remote = new RemoteConfigImpl();
			remote.init();
		});

		int keyBackground = ContextCompat.getColor(this, R.color.pale_grey);

		// The set is backed by a HashSet, so the rows come out in no declared order. Each value
		// adds two views to the layout: the key first, then the value.
		for (RemoteValue value : RemoteConfigValues.allValues) {
			TextView keyView = new TextView(this);
			keyView.setText(value.key);
			keyView.setBackgroundColor(keyBackground);
			TextView valueView = new TextView(this);
			// String.valueOf turns any of the Boolean, Integer, Long or String results into text.
			// getValue reads FirebaseRemoteConfig at the moment it is called.
			valueView.setText(String.valueOf(value.getValue()));
			valuesLayout.addView(keyView);
			valuesLayout.addView(valueView);
		}
	}
}
