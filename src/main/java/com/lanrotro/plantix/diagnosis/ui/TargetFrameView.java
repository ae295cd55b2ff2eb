/*
 * Draws the four rounded corner brackets of a target frame inside the view's padding, and animates
 * them in and out by moving that padding and fading the stroke. animateIn and animateOut flip
 * isFrameVisible, cancel any running animation and start one built by createAnimator from the
 * current padding and alpha, so a reversal midway continues from where the frame is. The animator
 * writes the padding fields and calls setPadding, which causes a new layout and draw, and onDraw
 * reads the padding back to place the brackets. Outside edit mode the frame starts transparent and
 * GONE.
 */
package com.lanrotro.plantix.diagnosis.ui;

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

import androidx.annotation.Nullable;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.lanrotro.plantix.diagnosis.R;
import com.lanrotro.plantix.ui.util.PhoneDisplayUtils;

public class TargetFrameView extends View {
    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Read in pixels from the styleable attributes by index; each is 0 when no attributes are
     * given.
     */
    public final float cornerRad;
    public final int minPadding, maxHorizontalPadding, maxTopPadding, maxBottomPadding;
    /**
     * A tension of 3 lets the padding pass its target before settling back, so the brackets
     * briefly move beyond their final position on the way in.
     */
    public final Interpolator scaleInInterpolator = new OvershootInterpolator(3);
    public final Interpolator scaleOutInterpolator = new FastOutSlowInInterpolator();

    /**
     * Current animated padding, starting at minPadding, the position of the hidden frame.
     */
    public int currentHorizontalPadding, currentBottomPadding, currentTopPadding;
    /**
     * Set at the start of each animation rather than at its end, so repeated calls in the same
     * direction are ignored even mid-animation.
     */
    public boolean isFrameVisible;
    public Animator animator;

    /**
     * Geometry recomputed on every draw.
     */
    public float gapSizeTopBottom;
    public float gapSizeLeftRight;
    public int top;
    public int left;
    public int right;
    public int bottom;
    public int width;
    public int height;

    /**
     * Reset and reused on each draw instead of allocating new paths per frame.
     */
    public final Path topLeftFrame = new Path();
    public final Path topRightFrame = new Path();
    public final Path bottomLeftFrame = new Path();
    public final Path bottomRightFrame = new Path();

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
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TargetFrameView);

            cornerRad = a.getDimensionPixelSize(1, 0);
            minPadding = a.getDimensionPixelSize(3, 0);
            maxHorizontalPadding = a.getDimensionPixelSize(2, 0);
            maxTopPadding = a.getDimensionPixelSize(4, 0);
            maxBottomPadding = a.getDimensionPixelSize(0, 0);
            a.recycle();
        } else {
            cornerRad = 0f;
            minPadding = 0;
            maxHorizontalPadding = 0;
            maxTopPadding = 0;
            maxBottomPadding = 0;
        }
        currentHorizontalPadding = minPadding;
        currentBottomPadding = minPadding;
        currentTopPadding = minPadding;

        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(PhoneDisplayUtils.dpToPx(2, context));

        // In the layout editor the frame is drawn at its maximum padding with the paint's default
        // full alpha, so it is visible there.
        if (!isInEditMode()) {
            framePaint.setAlpha(0);
            setVisibility(GONE);
        } else {
            setPadding(maxHorizontalPadding, maxTopPadding, maxHorizontalPadding, maxBottomPadding);
        }
    }

    public void animateIn() {
        if (isFrameVisible) {
            return;
        }
        isFrameVisible = true;
        // Cancelling an AnimatorSet reports onAnimationEnd, so an interrupted animateOut sets GONE
        // before the new animation's start sets VISIBLE again.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        animator = createAnimator(maxHorizontalPadding, maxTopPadding, maxBottomPadding, 255, scaleInInterpolator);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                setVisibility(VISIBLE);
            }
        });
        animator.start();
    }

    public void animateOut() {
        if (!isFrameVisible) {
            return;
        }
        isFrameVisible = false;

        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        // Fades to alpha 0 while returning the padding to minPadding; visibility drops to GONE
        // only once this finishes.
        animator = createAnimator(minPadding, minPadding, minPadding, 0, scaleOutInterpolator);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(GONE);
            }
        });
        animator.start();
    }

    /**
     * Each value animates from its current state: padding from the current fields and alpha from
     * the paint, so interrupted animations don't jump. The three padding animators share the given
     * interpolator, while alpha keeps the default one.
     */
    public final Animator createAnimator(int toPadding, int toPaddingTop, int toPaddingBottom, int toAlpha, Interpolator interpolator) {
        ValueAnimator horizontalPaddingAnimator = ValueAnimator.ofInt(currentHorizontalPadding, toPadding);
        ValueAnimator topPaddingAnimator = ValueAnimator.ofInt(currentTopPadding, toPaddingTop);
        ValueAnimator bottomPaddingAnimator = ValueAnimator.ofInt(currentBottomPadding, toPaddingBottom);

        horizontalPaddingAnimator.setInterpolator(interpolator);
        topPaddingAnimator.setInterpolator(interpolator);
        bottomPaddingAnimator.setInterpolator(interpolator);

        ValueAnimator alphaAnimator = ValueAnimator.ofInt(framePaint.getAlpha(), toAlpha);
        // Only the alpha animator has an update listener, and it reads all four animated values at
        // once; this works because the set plays them together with the same default duration.
        // Example: values of horizontal 48, top 64 and bottom 96 set padding (48, 64, 48, 96).
        alphaAnimator.addUpdateListener(animation -> {
            framePaint.setAlpha((Integer) alphaAnimator.getAnimatedValue());
            currentHorizontalPadding = (int) horizontalPaddingAnimator.getAnimatedValue();
            currentTopPadding = (int) topPaddingAnimator.getAnimatedValue();
            currentBottomPadding = (int) bottomPaddingAnimator.getAnimatedValue();
            setPadding(currentHorizontalPadding, currentTopPadding, currentHorizontalPadding, currentBottomPadding);
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(horizontalPaddingAnimator, topPaddingAnimator, bottomPaddingAnimator, alphaAnimator);
        return animatorSet;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        width = getWidth();
        height = getHeight();

        // A fully transparent paint draws nothing, so drawing is skipped while the frame is hidden
        // or at the very start of fade-in.
        if (width < 0 || height < 0 || framePaint.getAlpha() == 0) {
            return;
        }

        // Each corner line runs up to half of the padded size, leaving a gap in the middle of every side
        gapSizeTopBottom = 0.5f * (height - getPaddingTop() + getPaddingBottom());
        // Example with width 400, height 600 and all padding 20: the gaps come out to 300
        // vertically and 200 horizontally.
        gapSizeLeftRight = 0.5f * (width - getPaddingLeft() + getPaddingRight());

        // In that example the content box spans left 20, top 20, right 380 and bottom 580.
        top = getPaddingTop();
        left = getPaddingLeft();
        right = width - getPaddingRight();
        bottom = height - getPaddingBottom();

        // Example continued: x is 200 − 100 + 20 = 120 and y is 300 − 150 + 20 = 170. So the
        // top-left bracket runs from (20, 170) up the left edge, around the corner and along the
        // top to (120, 20).
        float k1xTopLeft = width / 2f - gapSizeLeftRight / 2f + getPaddingLeft();
        float k1yTopLeft = height / 2f - gapSizeTopBottom / 2f + getPaddingTop();

        topLeftFrame.reset();
        // Each bracket starts at its vertical end, runs along the edge to the corner, turns
        // through a quadratic curve whose control point is the corner itself, then runs along the
        // horizontal edge.
        topLeftFrame.moveTo(left, k1yTopLeft);
        topLeftFrame.lineTo(left, top + cornerRad);
        topLeftFrame.quadTo(left, top, left + cornerRad, top);
        topLeftFrame.lineTo(k1xTopLeft, top);
        canvas.drawPath(topLeftFrame, framePaint);

        // Mirrors the left x: 200 + 100 − 20 = 280 in the example, so the top edge stays open
        // between 120 and 280.
        float k2xTopRight = width / 2f + gapSizeLeftRight / 2f - getPaddingRight();
        float k2yTopRight = height / 2f - gapSizeTopBottom / 2f + getPaddingTop();

        topRightFrame.reset();
        topRightFrame.moveTo(right, k2yTopRight);
        topRightFrame.lineTo(right, top + cornerRad);
        topRightFrame.quadTo(right, top, right - cornerRad, top);
        topRightFrame.lineTo(k2xTopRight, top);
        canvas.drawPath(topRightFrame, framePaint);

        float k3xBottomLeft = width / 2f - gapSizeLeftRight / 2f + getPaddingLeft();
        // Mirrors the top y: 300 + 150 − 20 = 430 in the example, so the bottom brackets rise from
        // 580 to 430 and the sides stay open between 170 and 430.
        float k3yBottomLeft = height / 2f + gapSizeTopBottom / 2f - getPaddingBottom();

        bottomLeftFrame.reset();
        bottomLeftFrame.moveTo(left, k3yBottomLeft);
        bottomLeftFrame.lineTo(left, bottom - cornerRad);
        bottomLeftFrame.quadTo(left, bottom, left + cornerRad, bottom);
        bottomLeftFrame.lineTo(k3xBottomLeft, bottom);
        canvas.drawPath(bottomLeftFrame, framePaint);

        float k4xBottomRight = width / 2f + gapSizeLeftRight / 2f - getPaddingRight();
        float k4yBottomRight = height / 2f + gapSizeTopBottom / 2f - getPaddingBottom();

        bottomRightFrame.reset();
        bottomRightFrame.moveTo(right, k4yBottomRight);
        bottomRightFrame.lineTo(right, bottom - cornerRad);
        bottomRightFrame.quadTo(right, bottom, right - cornerRad, bottom);
        bottomRightFrame.lineTo(k4xBottomRight, bottom);
        canvas.drawPath(bottomRightFrame, framePaint);
    }
}
