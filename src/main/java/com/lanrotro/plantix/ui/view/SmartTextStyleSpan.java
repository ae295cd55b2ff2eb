/*
 * Replaces a text range with a single box: getSize reserves room for the start padding, the
 * drawable with its own paddings, the text and the end padding, and widens the line's font metrics
 * for the vertical padding and for a drawable taller than the text. draw then paints the
 * background, the drawable and the text into that space. Both methods measure the text with the
 * same paint and share drawableWidth, so the drawn width matches the reserved one up to getSize's
 * rounding. The chained setters only store values, which take effect the next time the span is
 * measured and drawn.
 */
package com.lanrotro.plantix.ui.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Draws its text range as one box: an optional rounded background, padding, a leading drawable
 * (with padding on both sides of it) and an optional text colour. The range does not wrap.
 */
public class SmartTextStyleSpan extends ReplacementSpan {
    @Nullable
    public Drawable drawable;
    /**
     * Both drawable paddings count only while a drawable is set, since drawableWidth returns 0
     * without one.
     */
    public float drawablePaddingStart;
    public float drawablePaddingEnd;
    /**
     * Null keeps the paint's own colour for the text.
     */
    @Nullable
    public Integer textColor;
    /**
     * Null means no background is drawn; padding and corner radius still shape the reserved space.
     */
    @Nullable
    public Integer backgroundColor;
    /**
     * Used as both the horizontal and the vertical radius of the background corners.
     */
    public float cornerRadius;
    public float paddingStart;
    /**
     * Top and bottom padding widen the line's metrics in getSize and the background in draw, but
     * do not move the text, which stays on the line's baseline.
     */
    public float paddingTop;
    public float paddingEnd;
    public float paddingBottom;

    /**
     * Reused by every draw call for the background bounds.
     */
    private final RectF rect = new RectF();

    /**
     * Sets only the drawable; both of its paddings keep their current values.
     */
    public SmartTextStyleSpan setDrawableStart(@Nullable Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    /**
     * Sets the drawable and its end padding in one call; the start padding is left as it was.
     */
    public SmartTextStyleSpan setDrawable(@Nullable Drawable drawable, float drawablePaddingEnd) {
        this.drawable = drawable;
        this.drawablePaddingEnd = drawablePaddingEnd;
        return this;
    }

    public SmartTextStyleSpan setDrawablePaddingStart(float padding) {
        this.drawablePaddingStart = padding;
        return this;
    }

    public SmartTextStyleSpan setDrawablePaddingEnd(float padding) {
        this.drawablePaddingEnd = padding;
        return this;
    }

    public SmartTextStyleSpan setTextColor(@ColorInt int color) {
        this.textColor = color;
        return this;
    }

    public SmartTextStyleSpan setBackgroundColor(@ColorInt int color) {
        this.backgroundColor = color;
        return this;
    }

    public SmartTextStyleSpan setCornerRadius(float radius) {
        this.cornerRadius = radius;
        return this;
    }

    public SmartTextStyleSpan setPaddingStart(float padding) {
        this.paddingStart = padding;
        return this;
    }

    public SmartTextStyleSpan setPaddingTop(float padding) {
        this.paddingTop = padding;
        return this;
    }

    public SmartTextStyleSpan setPaddingEnd(float padding) {
        this.paddingEnd = padding;
        return this;
    }

    public SmartTextStyleSpan setPaddingBottom(float padding) {
        this.paddingBottom = padding;
        return this;
    }

    /**
     * Uses the drawable's bounds rather than its intrinsic size, so bounds must be set before the
     * span is measured, and unset (empty) bounds give the drawable no width. With paddings 4 and 8
     * and bounds 24 wide, this gives 36; without a drawable it gives 0 whatever the paddings are.
     */
    private float drawableWidth() {
        return drawable == null ? 0 : drawablePaddingStart + drawable.getBounds().width() + drawablePaddingEnd;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        // fm is null when the caller asks only for the width.
        if (fm != null) {
            paint.getFontMetricsInt(fm);
            int contentHeight = fm.descent - fm.ascent;
            int drawableHeight = drawable == null ? 0 : drawable.getBounds().height();
            // A 30 px drawable on text 20 px tall gives extra 10; a drawable shorter than the text
            // gives 0.
            int extra = Math.max(0, drawableHeight - contentHeight);
            // The box grows up and down by its vertical padding and by what the drawable needs.
            fm.ascent -= (int) Math.ceil(paddingTop + extra / 2f);
            // Odd extras split unevenly: extra 5 with no padding moves ascent up by ceil(2.5) = 3
            // and descent down by 5 - 2 = 3.
            fm.descent += (int) Math.ceil(paddingBottom + extra - extra / 2);
            fm.top = Math.min(fm.top, fm.ascent);
            fm.bottom = Math.max(fm.bottom, fm.descent);
        }
        // With padding 8 on each side, a 36 px drawable width and text measuring 50.4, the width
        // is round(102.4) = 102.
        return Math.round(paddingStart + drawableWidth() + paint.measureText(text, start, end) + paddingEnd);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        // These are the font's own metrics, not the widened ones from getSize, so the background
        // spans the text's ascent to descent plus the vertical padding.
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        float textWidth = paint.measureText(text, start, end);
        float width = paddingStart + drawableWidth() + textWidth + paddingEnd;
        // The paint is shared with the rest of the text, so its colour is put back after drawing.
        int originalColor = paint.getColor();
        if (backgroundColor != null) {
            rect.set(x, y + metrics.ascent - paddingTop, x + width, y + metrics.descent + paddingBottom);
            paint.setColor(backgroundColor);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        }
        float textX = x + paddingStart;
        if (drawable != null) {
            int drawableHeight = drawable.getBounds().height();
            // The drawable is centred on the text's vertical middle.
            float centerY = y + (metrics.ascent + metrics.descent) / 2f;
            canvas.save();
            // Subtracting the bounds' left and top places the drawable's top-left corner at the
            // target point, whatever offset its bounds carry.
            canvas.translate(textX + drawablePaddingStart - drawable.getBounds().left, centerY - drawableHeight / 2f - drawable.getBounds().top);
            drawable.draw(canvas);
            canvas.restore();
            // The text begins after the drawable and both of its paddings.
            textX += drawableWidth();
        }
        paint.setColor(textColor != null ? textColor : originalColor);
        // Drawn on the line's baseline y, after padding start and any drawable.
        canvas.drawText(text, start, end, textX, y, paint);
        paint.setColor(originalColor);
    }
}
