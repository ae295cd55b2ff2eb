/*
 * A frame view the camera tutorial shows and hides by its visibility. Its button listener is
 * simply the click listener of the whole frame.
 */
package com.lanrotro.plantix.diagnosis_camera.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * The tooltip the camera tutorial ends with; its button closes the tutorial.
 */
public class CameraTooltip extends FrameLayout {

    public CameraTooltip(Context context) {
        super(context);
    }

    public CameraTooltip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnButtonClickListener(@Nullable View.OnClickListener listener) {
        // A tap anywhere on the tooltip fires it; null clears the listener.
        setOnClickListener(listener);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void dismiss() {
        // GONE, so the hidden tooltip takes no layout space.
        setVisibility(GONE);
    }
}
