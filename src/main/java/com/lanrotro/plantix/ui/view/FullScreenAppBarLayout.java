/*
 * Passes the system window insets the app bar receives to an optional callback as a Rect, then
 * lets AppBarLayout handle them as usual.
 */
package com.lanrotro.plantix.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.WindowInsets;

import androidx.annotation.Nullable;

import com.google.android.material.appbar.AppBarLayout;

/**
 * App bar that reaches under the status bar and reports the system window insets it receives.
 */
public class FullScreenAppBarLayout extends AppBarLayout {
    @Nullable
    private OnApplyWindowInsetsCallback onApplyWindowInsetsCallback;

    public FullScreenAppBarLayout(Context context) {
        this(context, null);
    }

    public FullScreenAppBarLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // With fitsSystemWindows set, the view takes part in window inset dispatch, which
        // onApplyWindowInsets relays.
        setFitsSystemWindows(true);
    }

    public void setOnApplyWindowInsetsCallback(@Nullable OnApplyWindowInsetsCallback callback) {
        this.onApplyWindowInsetsCallback = callback;
        // Requesting insets again makes a newly set callback receive the current values without
        // waiting for the next change.
        requestApplyInsets();
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        if (onApplyWindowInsetsCallback != null) {
            onApplyWindowInsetsCallback.onApplyWindowInsets(new Rect(insets.getSystemWindowInsetLeft(),
                    insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetRight(),
                    insets.getSystemWindowInsetBottom()));
        }
        // The callback only observes; the insets still go to the superclass unchanged.
        return super.onApplyWindowInsets(insets);
    }

    public interface OnApplyWindowInsetsCallback {
        void onApplyWindowInsets(Rect systemWindowInsets);
    }
}
