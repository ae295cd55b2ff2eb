/*
 * Fills a rectangle behind each visible item whose position gets a color from getBackgroundColor.
 * Subclasses override that method and may resolve colors with getColor. onDraw runs before the
 * items are drawn, so the fill sits beneath them and also covers their decoration offsets.
 */
package com.lanrotro.plantix.ui.recyclerview.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Paints a background colour behind items, chosen per adapter position; null paints nothing.
 * Without an override no item gets a background.
 */
public class BackgroundDecorator extends RecyclerView.ItemDecoration {
    private final Context context;
    /**
     * One Paint is shared by all items; its color is reset before each rectangle.
     */
    private final Paint paint = new Paint();

    public BackgroundDecorator(@NonNull Context context) {
        this.context = context;
        paint.setStyle(Paint.Style.FILL);
    }

    @Nullable
    public Integer getBackgroundColor(int position) {
        return null;
    }

    protected final int getColor(@ColorRes int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Without a layout manager, the plain child bounds are used instead of the decorated ones.
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Views without an adapter position, such as ones animating out, are skipped.
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            Integer color = getBackgroundColor(position);
            if (color == null) {
                continue;
            }
            paint.setColor(color);
            // The decorated bounds include the offsets other decorations give the item.
            int left = layoutManager != null ? layoutManager.getDecoratedLeft(child) : child.getLeft();
            int top = layoutManager != null ? layoutManager.getDecoratedTop(child) : child.getTop();
            int right = layoutManager != null ? layoutManager.getDecoratedRight(child) : child.getRight();
            int bottom = layoutManager != null ? layoutManager.getDecoratedBottom(child) : child.getBottom();
            // Shifting by translationY keeps the fill under an item while it animates: a decorated
            // top of 50 with translationY 10 fills from 60.
            float dy = child.getTranslationY();
            canvas.drawRect(left, top + dy, right, bottom + dy, paint);
        }
    }
}
