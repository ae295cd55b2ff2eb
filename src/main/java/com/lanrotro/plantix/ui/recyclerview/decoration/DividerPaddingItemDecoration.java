/*
 * Draws dividers above and/or below list items, inset from both edges, with the inset area painted
 * in a background colour. For every child, the adapter position is passed to getDrawSideFor and
 * getDividerHeightFor. getItemOffsets uses the answers to reserve space on the chosen sides, and
 * onDraw paints into exactly that space. Both hooks are meant to be overridden: by default every
 * item reports NONE, so neither offsets nor dividers appear.
 */
package com.lanrotro.plantix.ui.recyclerview.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.IntDef;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class DividerPaddingItemDecoration extends RecyclerView.ItemDecoration {
    private final int dividerPadding;
    private int dividerHeight;
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Fills the full width under a divider, so the inset strips on each side show this colour
     * instead of whatever lies behind the list.
     */
    private final Paint rvBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DividerPaddingItemDecoration(Context context, @DimenRes int dividerHeight, @DimenRes int dividerPadding, @ColorRes int dividerColor, @ColorRes int recyclerViewBackgroundColor) {
        this.dividerHeight = context.getResources().getDimensionPixelSize(dividerHeight);
        this.dividerPadding = context.getResources().getDimensionPixelSize(dividerPadding);
        dividerPaint.setColor(ContextCompat.getColor(context, dividerColor));
        rvBgPaint.setColor(ContextCompat.getColor(context, recyclerViewBackgroundColor));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!isDecorationAllowed(parent, state)) {
            return;
        }

        c.save();
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // The adapter position can be RecyclerView.NO_POSITION for a child that is being
            // removed, and overrides of both hooks receive it unchanged.
            final int draweSide = getDrawSideFor(parent.getChildAdapterPosition(child));
            // Any side value with the NONE bit set is skipped, even if TOP or BOTTOM is also set;
            // for example, TOP | NONE = 5 draws nothing.
            if (!isSet(DrawSide.NONE, draweSide)) {
                final int dividerHeight = getDividerHeightFor(parent.getChildAdapterPosition(child));
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                dividerPaint.setAlpha((int) (child.getAlpha() * 255));
                rvBgPaint.setAlpha((int) (child.getAlpha() * 255));
                if (isSet(DrawSide.TOP, draweSide)) {
                    // The top divider goes into the space above the item's top margin and ends
                    // where that margin starts.
                    final int top = (int) (child.getTop() + child.getTranslationY() - params.topMargin);
                    if (dividerPadding > 0) {
                        c.drawRect(left, top - dividerHeight, right, top, rvBgPaint);
                    }
                    // Example: with a padding of 16 px and a drawable width from 0 to 400, the
                    // background fills 0–400 and the divider fills 16–384.
                    c.drawRect(left + dividerPadding, top - dividerHeight, right - dividerPadding, top, dividerPaint);
                }

                if (isSet(DrawSide.BOTTOM, draweSide)) {
                    final int top = (int) (child.getBottom() + params.bottomMargin + child.getTranslationY());
                    if (dividerPadding > 0) {
                        c.drawRect(left, top, right, top + dividerHeight, rvBgPaint);
                    }
                    c.drawRect(left + dividerPadding, top, right - dividerPadding, top + dividerHeight, dividerPaint);
                }
            }
        }
        c.restore();
    }



    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() == null) {
            return;
        }

        final int adapterPosition = parent.getChildAdapterPosition(view);
        final int drawSide = getDrawSideFor(adapterPosition);
        // Offsets must mirror onDraw: TOP reserves the divider height above the item, BOTTOM below
        // it, TOP | BOTTOM both, and NONE nothing.
        if (!isSet(DrawSide.NONE, drawSide)) {
            final int dividerHeight = getDividerHeightFor(adapterPosition);
            int top = isSet(DrawSide.TOP, drawSide) ? dividerHeight : 0;
            int bottom = isSet(DrawSide.BOTTOM, drawSide) ? dividerHeight : 0;
            outRect.set(0, top, 0, bottom);
        }
    }

    private boolean isDecorationAllowed(RecyclerView parent, RecyclerView.State state) {
        return parent.getLayoutManager() != null && !state.isPreLayout() && !state.isMeasuring();
    }

    @DrawSide
    public int getDrawSideFor(int adapterPosition) {
        return DrawSide.NONE;
    }

    /**
     * True only when every bit of npToCheck is present in n, so it also works for combined masks.
     */
    private boolean isSet(int npToCheck, int n) {
        return (n & npToCheck) == npToCheck;
    }

    /**
     * Per-position height hook. The same value feeds both the offset and the drawn bar, so
     * overriding it keeps the two matched.
     */
    public int getDividerHeightFor(int adapterPosition) {
        return dividerHeight;
    }

    @IntDef(value = {DrawSide.TOP, DrawSide.BOTTOM, DrawSide.NONE}, flag = true)
    public @interface DrawSide {
        int TOP = 1;
        int BOTTOM = 2;
        int NONE = 4;
    }
}
