package com.lanrotro.plantix.ui.animation;

import android.view.View;

import androidx.annotation.Nullable;

/**
 * Fades and scales views in and out.
 */
public final class AnimationUtil {
    private static final long DURATION = 200L;

    private AnimationUtil() {
    }

    /**
     * Makes the view visible and grows it from nothing to its full size and opacity.
     */
    public static void animateIn(View view) {
        view.animate().cancel();
        view.setAlpha(0f);
        view.setScaleX(0f);
        view.setScaleY(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(DURATION).withEndAction(null).start();
    }

    public static void animateOut(View view) {
        animateOut(view, null);
    }

    /**
     * Shrinks and fades the view out, then hides it (GONE) and runs endAction, if given.
     */
    public static void animateOut(View view, @Nullable Runnable endAction) {
        view.animate().cancel();
        view.animate().alpha(0f).scaleX(0f).scaleY(0f).setDuration(DURATION).withEndAction(() -> {
            view.setVisibility(View.GONE);
            view.setAlpha(1f);
            view.setScaleX(1f);
            view.setScaleY(1f);
            if (endAction != null) {
                endAction.run();
            }
        }).start();
    }
}
