/*
 * A normally hidden view that draws a pulsing stroked ring around a centred circle. highlight()
 * shows the view, resets the stroke to 1 px, scales the circle size and posts animateCircle().
 * animateCircle() runs two repeating animators in one set: one widens the paint stroke that
 * onDraw() reads, the other fades the whole view's alpha from 0.5 to 0. While highlighting,
 * visibility changes pause or resume the set. stop() caps the repeats and hides the view once the
 * set ends.
 */
package com.lanrotro.plantix.home.home_items.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.peat.GartenBank.R;

public class CropHighlightAnimation extends View {

    private int width;
    private int height;
    private Paint paint;
    private int radius;
    private float maxStrokeWidth;
    private boolean isHighlighting = false;
    private AnimatorSet set;
    private ValueAnimator sizeAnimator;
    private ValueAnimator alphaAnimator;

    @SuppressWarnings("unused")
    public CropHighlightAnimation(Context context) {
        this(context, null);
    }

    @SuppressWarnings("unused")
    public CropHighlightAnimation(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropHighlightAnimation(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ContextCompat.getColor(context, R.color.whine_red));
        paint.setStyle(Paint.Style.STROKE);
        radius = getResources().getDimensionPixelSize(R.dimen.d_64dp);
        setWillNotDraw(false);
        setVisibility(GONE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // The ring may widen until it fills the view, using the radius value held at the time of
        // the size change; integer math, e.g. width 200 and radius 96 give (200 - 96) / 2 = 52.
        maxStrokeWidth = (width - radius) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The path radius grows with half the stroke, so the ring's inner edge stays at radius / 2
        // - 1 while it thickens outward; e.g. radius 96 and stroke 52 give a path radius of 48 +
        // 26 - 1 = 73 and an outer edge at 99.
        canvas.drawCircle(width / 2, height / 2, radius / 2 + paint.getStrokeWidth() / 2.0f - 1.0f, paint);
    }

    private void animateCircle() {
        // Cancels a running set before the animators are rebuilt, so two sets never drive the same
        // paint and alpha.
        if (set != null && set.isRunning()) {
            set.cancel();
        }

        // Starts from the current stroke width, which highlight() has just reset to 1 px.
        sizeAnimator = ValueAnimator.ofFloat(paint.getStrokeWidth(), maxStrokeWidth);
        sizeAnimator.addUpdateListener(animation -> {
            paint.setStrokeWidth((Float) animation.getAnimatedValue());
            postInvalidate();
        });

        sizeAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        sizeAnimator.setRepeatMode(ObjectAnimator.RESTART);

        alphaAnimator = ValueAnimator.ofFloat(0.5f, 0.0f);
        // This animator fades the alpha of the whole view rather than the paint colour.
        alphaAnimator.addUpdateListener(animation -> setAlpha((float) animation.getAnimatedValue()));

        alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        alphaAnimator.setRepeatMode(ObjectAnimator.RESTART);

        set = new AnimatorSet();
        set.playTogether(sizeAnimator, alphaAnimator);
        // The set applies the interpolator and the 1750 ms duration to both children, so the width
        // and fade cycles stay in step.
        set.setInterpolator(new DecelerateInterpolator());
        set.setDuration(1750);

        set.start();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Reacts only while highlighting; resuming waits 400 ms after the view becomes visible
        // again.
        if (isHighlighting) {
            if (visibility == VISIBLE) {
                if (set != null)
                    postDelayed(set::resume, 400);
            } else {
                if (set != null)
                    set.pause();
            }
        }
    }

    @SuppressWarnings("SameParameterValue")
    public void highlight(float skipScale) {
        // Rejects repeat calls while a highlight is already pending or running.
        if (!isHighlighting && (set == null || !set.isRunning())) {
            setVisibility(VISIBLE);
            paint.setStrokeWidth(1.0f);
            // Scales the base radius by skipScale, e.g. 128 * 0.75 = 96. Each accepted call starts
            // from the base dimension again.
            int baseRadius = getResources().getDimensionPixelSize(R.dimen.d_64dp);
            radius = (int) (baseRadius - baseRadius * (1.0f - skipScale));
            post(this::animateCircle);
            // Set at once, so a second call made before the posted animateCircle() runs is
            // rejected by the guard above.
            isHighlighting = true;
        }
    }

    public void stop() {
        isHighlighting = false;
        // Limits the repeats of the infinite animators so the set can reach its end; the end
        // listener then hides the view and drops its own listeners.
        alphaAnimator.setRepeatCount(1);
        sizeAnimator.setRepeatCount(1);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animation.removeAllListeners();
                setAlpha(0.0f);
                setVisibility(GONE);
            }
        });
    }

    @SuppressWarnings("WeakerAccess")
    public boolean isRunning() {
        return set != null && set.isRunning();
    }
}
