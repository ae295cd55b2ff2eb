/*
 * Debug screen for comparing an animated hide to GONE with one to INVISIBLE. Each button shows the
 * text view and, one second later, starts a delayed transition on the root layout and then hides
 * the text, so the layout change is animated.
 */
package com.lanrotro.plantix.debug.activities;

import android.os.Bundle;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.core.BaseActivity;
import com.lanrotro.plantix.util.Toaster;

public class DebugConstraintAnimationActivity extends BaseActivity {

    public View goneBtn;
    public View invisibleBtn;
    public View text;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_constraint_animations);
        // Fills goneBtn, invisibleBtn and text. Without this call, the listeners set below would
        // be attached through null fields.
        ButterKnife.bind(this);

        goneBtn.setOnClickListener(view -> {
            Toaster.showShortDebugText("Wait...Wait for it!");
            text.setVisibility(View.VISIBLE);

            text.postDelayed(() -> {
                // The transition must begin before the visibility changes, so that the change is
                // captured and animated.
                TransitionManager.beginDelayedTransition((ViewGroup) findViewById(R.id.root));
                text.setVisibility(View.GONE);
            }, 1000L);
        });

        invisibleBtn.setOnClickListener(view -> {
            Toaster.showShortDebugText("Wait...Wait for it!");
            text.setVisibility(View.VISIBLE);

            text.postDelayed(() -> {
                TransitionManager.beginDelayedTransition((ViewGroup) findViewById(R.id.root));
                text.setVisibility(View.INVISIBLE);
            }, 1000L);
        });
    }
}
