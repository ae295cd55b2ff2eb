/*
 * Draws a bottom sheet handle as a three-point stroke, using a factor called bend to set how far
 * the middle point sits above or below the ends, and animates that factor. The setters for idle
 * direction and active state each store their value and then call animateBend. animateBend derives
 * the target bend from both: 0 (flat) while active, otherwise the idle direction's value. onDraw
 * turns the current bend into the stroke on each redraw, so an animation only has to change bend
 * and invalidate.
 */
package com.lanrotro.plantix.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lanrotro.plantix.ui.R;

/**
 * Bottom sheet handle drawn as a chevron. At rest it points in its idle direction; while the sheet
 * moves (active) it flattens into a line. Changes are animated.
 */
public class AnimatedChevronHandle extends View {
    private static final long ANIMATION_DURATION = 200L;

    public enum IdleDirection {
        /**
         * The sign follows screen y, so -1 lifts the middle point above the ends and gives an
         * upward chevron.
         */
        UP(-1f), DOWN(1f);

        final float bend;

        IdleDirection(float bend) {
            this.bend = bend;
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private IdleDirection idleDirection = IdleDirection.UP;
    private boolean handleActive;
    /**
     * -1 points up, 0 is flat, 1 points down.
     */
    private float bend = IdleDirection.UP.bend;
    @Nullable
    private ValueAnimator animator;

    public AnimatedChevronHandle(Context context) {
        this(context, null);
    }

    public AnimatedChevronHandle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(getResources().getDimension(R.dimen.d_4dp));
        paint.setColor(ContextCompat.getColor(context, R.color.pale_grey));
    }

    public IdleDirection getIdleDirection() {
        return idleDirection;
    }

    public void setIdleDirection(IdleDirection idleDirection) {
        this.idleDirection = idleDirection;
        animateBend();
    }

    public boolean isHandleActive() {
        return handleActive;
    }

    public void setHandleActive(boolean handleActive) {
        this.handleActive = handleActive;
        animateBend();
    }

    private void animateBend() {
        // Active wins over the idle direction, so a direction set while active shows only after
        // setHandleActive(false).
        float target = handleActive ? 0f : idleDirection.bend;
        if (animator != null) {
            animator.cancel();
        }
        // Before the first layout there is nothing on screen to animate, so the bend jumps
        // straight to the target.
        if (!isLaidOut()) {
            bend = target;
            invalidate();
            return;
        }
        // Starting from the current bend lets a cancelled animation carry on from wherever it
        // stopped.
        animator = ValueAnimator.ofFloat(bend, target);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(animation -> {
            bend = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = paint.getStrokeWidth();
        float left = getPaddingLeft() + stroke / 2;
        float right = getWidth() - getPaddingRight() - stroke / 2;
        float top = getPaddingTop() + stroke / 2;
        float bottom = getHeight() - getPaddingBottom() - stroke / 2;
        float centerY = (top + bottom) / 2;
        // Example: height 24 px, no padding and a 4 px stroke give top 2, bottom 22, centre 12 and
        // amplitude 10 × bend. With bend -1 the ends sit at y 22 and the middle at y 2.
        float amplitude = (bottom - top) / 2 * bend;
        path.reset();
        path.moveTo(left, centerY - amplitude);
        path.lineTo((left + right) / 2, centerY + amplitude);
        path.lineTo(right, centerY - amplitude);
        canvas.drawPath(path, paint);
    }
}
