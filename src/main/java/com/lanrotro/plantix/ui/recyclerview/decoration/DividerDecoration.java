/*
 * Lets subclasses describe a divider per adapter position (its height, color, side, inset and
 * background) and turns that into item offsets and painted rectangles. getItemOffsets and onDraw
 * both ask getDrawSide and getDividerHeight. The painted band matches the reserved space only
 * while both answer the same for a position.
 */
package com.lanrotro.plantix.ui.recyclerview.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a divider above or below items. getDrawSide picks the side per position: 1 above, 2 below,
 * 4 none (1 | 2 draws both). A null divider color leaves the space empty.
 */
public abstract class DividerDecoration extends RecyclerView.ItemDecoration {

    public static final int TOP = 1;
    public static final int BOTTOM = 2;
    /**
     * NONE shares no bit with TOP or BOTTOM, so both tests fail and the item gets neither space
     * nor divider.
     */
    public static final int NONE = 4;

    private final Context context;
    private final Paint paint = new Paint();

    public DividerDecoration(Context context) {
        this.context = context;
        paint.setStyle(Paint.Style.FILL);
    }

    protected abstract int getDividerHeight(int position);

    protected abstract Integer getDividerColor(int position);

    /**
     * Color of the padding at both ends of the divider; null leaves it undrawn.
     */
    protected Integer getDividerBackgroundColor(int position) {
        return null;
    }

    /**
     * Horizontal inset of the divider at both ends.
     */
    protected int getDividerPadding(int position) {
        return 0;
    }

    protected int getDrawSide(int position) {
        return BOTTOM;
    }

    /**
     * Helpers for subclasses to resolve dimension and color resources with the constructor's
     * context.
     */
    protected final int getSize(@DimenRes int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }

    protected final int getColor(@ColorRes int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Removed or not yet bound views have no position and keep zero offsets.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int side = getDrawSide(position);
        if ((side & TOP) != 0) {
            outRect.top = getDividerHeight(position);
        }
        if ((side & BOTTOM) != 0) {
            outRect.bottom = getDividerHeight(position);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            int side = getDrawSide(position);
            int height = getDividerHeight(position);
            // Rounded to whole pixels so the divider follows an animating item: a translation of
            // 2.6 moves it by 3.
            int translation = Math.round(child.getTranslationY());
            if ((side & TOP) != 0) {
                int bottom = child.getTop() + translation;
                // A top divider fills the band just above the item: top 200 and height 4 give rows
                // 196 to 200.
                drawDivider(canvas, position, left, bottom - height, right, bottom);
            }
            if ((side & BOTTOM) != 0) {
                int top = child.getBottom() + translation;
                // A bottom divider starts at the item's bottom edge and reaches height pixels down
                // into the reserved space.
                drawDivider(canvas, position, left, top, right, top + height);
            }
        }
    }

    /**
     * Paints the background first, then the inset color on top. With left 0, right 400 and padding
     * 16, the background shows only from 0 to 16 and from 384 to 400.
     */
    protected void drawDivider(Canvas canvas, int position, int left, int top, int right, int bottom) {
        Integer backgroundColor = getDividerBackgroundColor(position);
        if (backgroundColor != null) {
            paint.setColor(backgroundColor);
            canvas.drawRect(left, top, right, bottom, paint);
        }
        Integer color = getDividerColor(position);
        if (color != null) {
            int padding = getDividerPadding(position);
            paint.setColor(color);
            // The inset applies to the color only; the background above spans the full width.
            canvas.drawRect(left + padding, top, right - padding, bottom, paint);
        }
    }
}
