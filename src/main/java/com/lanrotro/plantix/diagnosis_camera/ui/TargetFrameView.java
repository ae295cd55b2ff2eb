/*
 * Draws four rounded corner brackets around a padded region of the view and animates them in and
 * out by tweening the view's own padding and the stroke alpha. animateIn and animateOut flip
 * isFrameVisible, cancel any running animator and build a new one with createAnimator. Because
 * each new animator starts from the current padding and alpha, reversing mid-animation continues
 * from wherever the frame is. On each animation step, the alpha update listener copies all tweened
 * values into the current fields and calls setPadding, and onDraw rebuilds the four corner paths
 * from that padding. The max paddings are the target while the frame is shown, and minPadding is
 * the target while it is hidden.
 */
package com.lanrotro.plantix.diagnosis_camera.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.lanrotro.plantix.diagnosis_camera.R;
import com.lanrotro.plantix.ui.utils.UiUtils;

public class TargetFrameView extends View {
    /**
     * A stroke-only paint whose alpha also decides whether anything is drawn: at 0,
     * drawTargetFrame returns early.
     */
    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A tension of 3 makes the padding overshoot its target before settling, which gives a bounce
     * on entry.
     */
    public final Interpolator scaleBounceInterpolator = new OvershootInterpolator(3);
    public final Interpolator scaleDefaultInterpolator = new FastOutSlowInInterpolator();
    /**
     * The paths are kept and reset on each draw instead of being allocated inside onDraw.
     */
    public final Path topLeftFrame = new Path();
    public final Path topRightFrame = new Path();
    public final Path bottomLeftFrame = new Path();
    public final Path bottomRightFrame = new Path();
    /**
     * The padding used while the frame is hidden; with no attributes it is 0, so the collapsed
     * frame sits on the view's full bounds.
     */
    public final int minPadding;
    public final float cornerRad;
    /**
     * The last animator created; it is cancelled before a new one is built, so two animators never
     * write the padding at once.
     */
    public @Nullable
    Animator animator;
    /**
     * Target paddings for the shown frame; the setters and animateFrameSize update them, but only
     * a new animation applies them.
     */
    public int maxTopPadding;
    public int maxBottomPadding;
    public int maxHorizontalPadding;
    /**
     * The padding last applied by an animation step, used as the start value of the next
     * animation.
     */
    public int currentBottomPadding;
    public int currentTopPadding;
    public int currentHorizontalPadding;
    public int currentColor;
    /**
     * Set as soon as an in or out animation begins, so it reports the target state, not whether
     * the frame is fully shown.
     */
    public boolean isFrameVisible;
    /**
     * Geometry cached by drawTargetFrame on each draw and read by the four corner methods.
     */
    public int width;
    public int height;
    public int top;
    public int right;
    public int left;
    public int frameHeight;
    public int frameWidth;
    public int bottom;

    public TargetFrameView(Context context) {
        this(context, null);
    }

    public TargetFrameView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TargetFrameView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public TargetFrameView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (attrs != null) {
            // Each dimension falls back to 0 when its attribute is missing.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TargetFrameView);
            cornerRad = a.getDimensionPixelSize(R.styleable.TargetFrameView_frame_corner_rad, 0);
            minPadding = a.getDimensionPixelSize(R.styleable.TargetFrameView_frame_min_padding, 0);
            maxHorizontalPadding = a.getDimensionPixelSize(R.styleable.TargetFrameView_frame_horizontal_padding, 0);
            maxTopPadding = a.getDimensionPixelSize(R.styleable.TargetFrameView_frame_top_padding, 0);
            maxBottomPadding = a.getDimensionPixelSize(R.styleable.TargetFrameView_frame_bottom_padding, 0);
            a.recycle();
        } else {
            cornerRad = 0;
            minPadding = 0;
            maxHorizontalPadding = 0;
            maxTopPadding = 0;
            maxBottomPadding = 0;
        }

        // The frame starts collapsed at minPadding, so the first animateIn moves the brackets
        // inward to the max paddings.
        currentHorizontalPadding = minPadding;
        currentBottomPadding = minPadding;
        currentTopPadding = minPadding;
        currentColor = Color.WHITE;

        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(UiUtils.dpToPx(3));

        // At runtime the frame starts hidden and fully transparent; in the layout editor the max
        // paddings are applied at once and the paint stays opaque, so the preview shows the full
        // frame.
        if (!isInEditMode()) {
            framePaint.setAlpha(0);
            setVisibility(GONE);
        } else {
            setPadding(maxHorizontalPadding, maxTopPadding, maxHorizontalPadding, maxBottomPadding);
        }
    }

    public void animateFrameSize(int maxTopPadding, int maxBottomPadding, int maxHorizontalPadding) {
        this.maxTopPadding = maxTopPadding;
        this.maxBottomPadding = maxBottomPadding;
        this.maxHorizontalPadding = maxHorizontalPadding;
        // While hidden, the new sizes are only stored, and the next animateIn picks them up.
        if (this.isFrameVisible) {
            stopAnimator();
            this.animator = createAnimator(this.maxHorizontalPadding, this.maxTopPadding, this.maxBottomPadding, 255, this.scaleDefaultInterpolator);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    setVisibility(VISIBLE);
                }
            });
            animator.start();
        }
    }

    /**
     * Ignored when already visible, so repeated calls don't restart the animation;
     * animateFrameSize is the way to retarget a shown frame.
     */
    public void animateIn(boolean bounce) {
        if (isFrameVisible) {
            return;
        }
        isFrameVisible = true;
        // Cancelling a running animateOut animator fires its end listener, which sets GONE; the
        // new animator's start listener then sets VISIBLE again.
        stopAnimator();
        animator = createAnimator(maxHorizontalPadding, maxTopPadding, maxBottomPadding, 255, bounce ? scaleBounceInterpolator : scaleDefaultInterpolator);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                setVisibility(VISIBLE);
            }
        });
        animator.start();
    }

    /**
     * Moves the padding back to minPadding while fading to 0, and removes the view from layout
     * with GONE only when the animator ends.
     */
    public void animateOut() {
        if (!isFrameVisible) {
            return;
        }
        isFrameVisible = false;
        stopAnimator();
        animator = createAnimator(minPadding, minPadding, minPadding, 0, scaleDefaultInterpolator);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(GONE);
            }
        });
        animator.start();
    }

    /**
     * Only a running animator is cancelled; a finished one is simply replaced.
     */
    public final void stopAnimator() {
        if (this.animator != null && this.animator.isRunning()) {
            this.animator.cancel();
        }
    }

    @NonNull
    public final Animator createAnimator(int endHorizontalPadding, int endTopPadding, int endBottomPadding, int endAlpha, @NonNull Interpolator interpolator) {
        // All four animators start from the current values, so a reversal midway continues
        // smoothly instead of jumping.
        ValueAnimator horizontalAnimator = ValueAnimator.ofInt(this.currentHorizontalPadding, endHorizontalPadding);
        ValueAnimator topAnimator = ValueAnimator.ofInt(this.currentTopPadding, endTopPadding);
        ValueAnimator bottomAnimator = ValueAnimator.ofInt(this.currentBottomPadding, endBottomPadding);
        horizontalAnimator.setInterpolator(interpolator);
        topAnimator.setInterpolator(interpolator);
        bottomAnimator.setInterpolator(interpolator);

        ValueAnimator alphaAnimator = ValueAnimator.ofInt(framePaint.getAlpha(), endAlpha);
        // Only the alpha animator has an update listener, and it also reads the other three
        // animated values, relying on playTogether and a shared default duration to keep them in
        // step. The alpha tween keeps ValueAnimator's default interpolator, so the bounce applies
        // only to the padding.
        alphaAnimator.addUpdateListener(valueAnimator -> {
            framePaint.setAlpha((Integer) alphaAnimator.getAnimatedValue());
            currentHorizontalPadding = (Integer) horizontalAnimator.getAnimatedValue();
            currentTopPadding = (Integer) topAnimator.getAnimatedValue();
            currentBottomPadding = (Integer) bottomAnimator.getAnimatedValue();
            setPadding(currentHorizontalPadding, currentTopPadding, currentHorizontalPadding, currentBottomPadding);
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(horizontalAnimator, topAnimator, bottomAnimator, alphaAnimator);
        return animatorSet;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTargetFrame(canvas);
    }

    public final void drawTargetFrame(@NonNull Canvas canvas) {

        width = getWidth();
        height = getHeight();
        // Alpha 0 covers both the hidden state and the first step of animateIn.
        if (width < 0 || height < 0 || framePaint.getAlpha() == 0) {
            // Nothing visible to draw
            return;
        }

        // The inner rectangle is the view bounds minus padding. Example: an 800 wide, 1000 tall
        // view with top and bottom padding 100 and horizontal padding 150 gives top 100, bottom
        // 900, left 150, right 650, frameHeight 800 and frameWidth 500.
        top = getPaddingTop();
        left = getPaddingLeft();
        right = width - getPaddingRight();
        bottom = height - getPaddingBottom();
        frameHeight = bottom - top;
        frameWidth = right - left;
        drawTopLeftFrame(canvas);
        drawTopRightFrame(canvas);

        drawBottomLeftFrame(canvas);
        drawBottomRightFrame(canvas);
    }

    /**
     * Each corner is an L shape that starts on a side edge, curves round the corner and runs along
     * the top or bottom edge. The open gap between opposite legs is 35% of the frame size and is
     * centred on the view's centre rather than the frame's, so unequal top and bottom padding
     * moves the gap off the frame's middle.
     */
    public final void drawTopLeftFrame(@NonNull Canvas canvas) {
        // Path line top left
        float startY = (height / 2f) - (frameHeight * 0.35f / 2f);
        // With the example above, startY = 500 - 800 * 0.35 / 2 = 360 and startX = 400 - 500 *
        // 0.35 / 2 = 312.5, so the left leg runs from y 360 up to 100 and the top leg ends at x
        // 312.5.
        float startX = (width / 2f) - (frameWidth * 0.35f / 2f);
        topLeftFrame.reset();
        // Start at left edge
        topLeftFrame.moveTo(left, startY);
        // Up left side till corner starts
        topLeftFrame.lineTo(left, top + cornerRad);
        // Top left corner
        topLeftFrame.quadTo(left, top, left + cornerRad, top);
        // Toward center of top edge
        topLeftFrame.lineTo(startX, top);
        canvas.drawPath(topLeftFrame, framePaint);
    }

    /**
     * The quad curve uses the corner point as its control point, rounding the corner over
     * cornerRad along each leg; with cornerRad 0 the corner is square.
     */
    public final void drawTopRightFrame(@NonNull Canvas canvas) {
        // Path line top right
        float startY =  (height / 2f) - (frameHeight * 0.35f / 2f);
        // Mirrored to the right of the centre: with the example, startX = 400 + 87.5 = 487.5.
        float startX = (width / 2f) + (frameWidth * 0.35f / 2f);
        topRightFrame.reset();
        // Start at right edge
        topRightFrame.moveTo(right, startY);
        // Up right side till corner starts
        topRightFrame.lineTo(right, top + cornerRad);
        // Top right corner
        topRightFrame.quadTo(right, top, right - cornerRad, top);
        // Toward center of top edge
        topRightFrame.lineTo(startX, top);
        canvas.drawPath(topRightFrame, framePaint);
    }

    public final void drawBottomLeftFrame(@NonNull Canvas canvas) {
        // Path line bottom left
        float startY =  (height / 2f) + (frameHeight * 0.35f / 2f);
        // Below the centre: with the example, startY = 500 + 140 = 640, so the bottom-left leg
        // runs down from 640 to 900.
        float startX = (width / 2f) - (frameWidth * 0.35f / 2f);
        bottomLeftFrame.reset();
        // Start at left edge
        bottomLeftFrame.moveTo(left, startY);
        // Down left side till corner starts
        bottomLeftFrame.lineTo(left, bottom - cornerRad);
        // Bottom left corner
        bottomLeftFrame.quadTo(left, bottom, left + cornerRad, bottom);
        // Toward center of bottom edge
        bottomLeftFrame.lineTo(startX, bottom);
        canvas.drawPath(bottomLeftFrame, framePaint);
    }

    /**
     * The same shape as the bottom-left corner, mirrored across the vertical centre line.
     */
    public final void drawBottomRightFrame(@NonNull Canvas canvas) {
        // Path line bottom right
        float startY =  (height / 2f) + (frameHeight * 0.35f / 2f);
        float startX = (width / 2f) + (frameWidth * 0.35f / 2f);
        bottomRightFrame.reset();
        // Start at right edge
        bottomRightFrame.moveTo(right, startY);
        // Down right side till corner starts
        bottomRightFrame.lineTo(right, bottom - cornerRad);
        // Bottom right corner
        bottomRightFrame.quadTo(right, bottom, right - cornerRad, bottom);
        // Toward center of bottom edge
        bottomRightFrame.lineTo(startX, bottom);
        canvas.drawPath(bottomRightFrame, framePaint);
    }

    /**
     * Repaints only when the colour actually changes; postInvalidate allows this to be called off
     * the UI thread.
     */
    public void setCurrentColor(int currentColor) {
        if (this.currentColor != currentColor) {
            this.currentColor = currentColor;
            framePaint.setColor(currentColor);
            postInvalidate();
        }
    }

    /**
     * Only stores the value; nothing moves or redraws until animateIn or animateFrameSize runs.
     */
    public void setMaxPaddingBottom(int maxBottomPadding) {
        this.maxBottomPadding = maxBottomPadding;
    }

    public void setMaxPaddingTop(int maxTopPadding) {
        this.maxTopPadding = maxTopPadding;
    }

    public void setMaxPaddingHorizontal(int maxHorizontalPadding) {
        this.maxHorizontalPadding = maxHorizontalPadding;
    }
}
