/*
 * Draws a filled strip whose lower edge has an upward-pointing arrow, moved sideways by moveTo and
 * raised or flattened by setActivate. Each setter only stores state and invalidates. onDraw
 * rebuilds one reused Path from the current centre X and arrow progress. Both motions can run at
 * once through separate animators. setColors and setArrowSize should be called before the view is
 * first drawn, since arrow width and height start at zero.
 */
package com.lanrotro.plantix.home.home_items.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/*
 * Draws a filled bar with an arrow that can be moved horizontally and raised or lowered.
 */
public class SelectorBackground extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path tmpPath = new Path();
    private int currentCenterX;
    private int arrowWidth;
    private int arrowHeight;
    /**
     * Fraction from 0 (flat) to 1 (full arrow) that scales arrowHeight when drawing.
     */
    private float arrowHeightProgress;
    private ValueAnimator moveValueAnimator;
    private ValueAnimator activateValueAnimator;
    private boolean active = false;
    /**
     * Becomes true after the first moveTo call, so callers can tell whether to place the arrow
     * without animation the first time.
     */
    private boolean hasInitialPosition = false;

    public SelectorBackground(Context context) {
        this(context, null);
    }

    public SelectorBackground(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectorBackground(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        // Software rendering is needed for Paint shadow layers on shapes to appear under hardware
        // acceleration.
        setLayerType(View.LAYER_TYPE_SOFTWARE, paint);
    }

    public void setColors(int fillColor, int shadowColor, int shadowRadius) {
        paint.setColor(fillColor);
        // The shadow is offset 3 px to the right and not at all vertically.
        paint.setShadowLayer(shadowRadius, 3, 0, shadowColor);
    }

    public void setArrowSize(int arrowWidth, int arrowHeight) {
        this.arrowHeight = arrowHeight;
        this.arrowWidth = arrowWidth;
    }

    public void setActivate(boolean active, boolean animated) {
        // Repeating the current state does nothing, so it neither restarts nor cancels a running
        // animation.
        if (active == this.active) {
             return;
        }
        if (activateValueAnimator != null && activateValueAnimator.isRunning()) {
            activateValueAnimator.cancel();
        }

        this.active = active;

        if (!animated) {
            arrowHeightProgress = active ? 1 : 0;
            invalidate();
        } else {
            // The animation starts from the current progress, so a reversal mid-animation
            // continues from where the arrow is instead of jumping.
            activateValueAnimator = ValueAnimator.ofFloat(arrowHeightProgress, active ? 1 : 0);
            activateValueAnimator.addUpdateListener(animation -> {
                arrowHeightProgress = (float) animation.getAnimatedValue();
                postInvalidate();
            });
            activateValueAnimator.start();
        }
    }

    public void moveTo(int centerX, boolean animated) {
        if (moveValueAnimator != null && moveValueAnimator.isRunning()) {
            moveValueAnimator.cancel();
        }

        if (!animated) {
            currentCenterX = centerX;
            invalidate();
        } else {
            final int startPosition = currentCenterX;
            // The animator runs over the offset, not the absolute position. For example, moving
            // from 100 to 250 animates 0..150, which is added to the fixed start of 100.
            moveValueAnimator = ValueAnimator.ofInt(0, centerX - currentCenterX);
            moveValueAnimator.addUpdateListener(animation -> {
                currentCenterX = startPosition + (int) animation.getAnimatedValue();
                postInvalidate();
            });
            moveValueAnimator.start();
        }

        hasInitialPosition = true;
    }

    public boolean hasInitialPosition() {
        return hasInitialPosition;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(createPath(), paint);
    }

    /**
     * The outline runs from the top-right corner to x = -3 at the top, down to the baseline (full
     * arrowHeight plus top padding), and right to the arrow. It then climbs to a peak at the
     * centre, drops back, and continues to the right edge. With width 40, centre 200, height 20
     * and progress 0.5, the arrow spans 180..220 with its peak 10 px above the baseline.
     */
    private Path createPath() {
        final int left = getCurrentLeft();
        final int arrowHeight = getCurrentArrowHeight();

        tmpPath.reset();

        tmpPath.moveTo(getMeasuredWidth(), 0);
        tmpPath.lineTo(-3, 0);
        // The baseline uses the field this.arrowHeight, not the animated local value, so the bar
        // keeps a constant height while only the peak moves.
        tmpPath.lineTo(-3, this.arrowHeight + getPaddingTop());
        tmpPath.lineTo(left, this.arrowHeight + getPaddingTop());
        tmpPath.rLineTo(arrowWidth / 2f, -arrowHeight);
        tmpPath.rLineTo(arrowWidth / 2f, arrowHeight);
        tmpPath.lineTo(getMeasuredWidth(), this.arrowHeight + getPaddingTop());
        tmpPath.close();
        return tmpPath;
    }

    private int getCurrentLeft() {
        return currentCenterX - (arrowWidth / 2);
    }

    private int getCurrentArrowHeight() {
        // The result is truncated to whole pixels, so small progress values can yield a flat
        // arrow.
        return (int) (arrowHeightProgress * arrowHeight);
    }
}
