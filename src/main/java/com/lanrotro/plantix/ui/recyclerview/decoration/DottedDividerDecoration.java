/*
 * Draws each divider as an optional background rectangle over its whole bounds, then a horizontal
 * row of filled dots centred vertically in it. Colours and padding come per position from the
 * superclass; a null colour skips that layer.
 */
package com.lanrotro.plantix.ui.recyclerview.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.DimenRes;

/**
 * A divider drawn as a row of round dots (one dot size apart) instead of a line. The background
 * colour, if any, fills the whole divider space.
 */
public abstract class DottedDividerDecoration extends DividerDecoration {
    /**
     * Dot diameter in pixels, read once from the dimension resource.
     */
    private final int dotSize;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint();

    public DottedDividerDecoration(Context context, @DimenRes int dotSizeRes) {
        super(context);
        dotSize = context.getResources().getDimensionPixelSize(dotSizeRes);
        dotPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void drawDivider(Canvas canvas, int position, int left, int top, int right, int bottom) {
        Integer backgroundColor = getDividerBackgroundColor(position);
        if (backgroundColor != null) {
            backgroundPaint.setColor(backgroundColor);
            canvas.drawRect(left, top, right, bottom, backgroundPaint);
        }
        Integer color = getDividerColor(position);
        // With a size of 0 the loop below would step by 0 and never end, so no dots are drawn
        // then.
        if (color == null || dotSize <= 0) {
            return;
        }
        dotPaint.setColor(color);
        int padding = getDividerPadding(position);
        float radius = dotSize / 2f;
        float centerY = (top + bottom) / 2f;
        // The first dot sits one radius inside the padding and each next one is two diameters on,
        // leaving a gap of one dot; e.g. left 0, right 40, no padding, size 4 gives centres 2, 10,
        // 18, 26 and 34.
        for (float x = left + padding + radius; x + radius <= right - padding; x += dotSize * 2) {
            canvas.drawCircle(x, centerY, radius, dotPaint);
        }
    }
}
