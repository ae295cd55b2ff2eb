/*
 * Holds a current color and, on each draw pass of the RecyclerView, passes it to every attached
 * child view holder that implements CropColorBackgroundHolder. onColorAnimationUpdate stores an
 * animator's current value as the color. It then invalidates the item decorations so onDraw runs
 * again with that value, and notifies the optional callback.
 */
package com.lanrotro.plantix.home.ui;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Used to change the crop color of various parts of advisory plus the background.
 * The RecyclerViews ViewHolders need to implement {@link CropColorBackgroundHolder}.
 */
public class CropColorDecoration extends RecyclerView.ItemDecoration {
    public int color;
    public ColorizeCallback colorizeCallback;
    public ValueAnimator colorAnimator;

    /**
     * Cancels the animator only if it is running, then drops both the animator and the callback so
     * the decoration holds neither afterwards.
     */
    public void clearAnimation() {
        if (colorAnimator != null && colorAnimator.isRunning()) colorAnimator.cancel();
        colorAnimator = null;
        colorizeCallback = null;
    }

    public interface ColorizeCallback {
        void onColorize(int color);
    }

    public CropColorDecoration(int color) {
        this.color = color;
    }

    private void onColorAnimationUpdate(@NonNull RecyclerView parent, ValueAnimator animation) {
        color = (int) animation.getAnimatedValue();
        // Invalidating after storing the new color makes the next onDraw push this value rather
        // than the previous one.
        parent.invalidateItemDecorations();
        if (colorizeCallback != null) colorizeCallback.onColorize(color);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Skips recoloring when no layout manager is set and during pre-layout or measuring
        // passes.
        if (parent.getLayoutManager() == null || state.isPreLayout() || state.isMeasuring())
            return;
        c.save();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.ViewHolder holder = parent.getChildViewHolder(child);
            if (holder instanceof CropColorBackgroundHolder) {
                ((CropColorBackgroundHolder) holder).colorize(color);
            }
        }
        c.restore();
    }
}
