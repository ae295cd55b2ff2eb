/*
 * Debug screen that only inflates the acitivty_debug_circle_bg layout and adds no behaviour of its
 * own.
 */
package com.lanrotro.plantix.debug.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.peat.GartenBank.R;

public class DebugCircleBackgroundActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.acitivty_debug_circle_bg);
    }
}
