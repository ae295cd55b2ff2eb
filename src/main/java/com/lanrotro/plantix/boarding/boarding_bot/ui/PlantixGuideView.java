/*
 * Builds a row of the app icon followed by a three-dot waiting indicator, laid out in code with
 * ConstraintLayout params. animateWaiting forwards to the inner dot view, which runs three looping
 * colour animations staggered by 500 ms so the dots pulse one after another. The requested state
 * is remembered, so the animation is cancelled on detach and resumed on reattach.
 */
package com.lanrotro.plantix.boarding.boarding_bot.ui;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.MarginLayoutParamsCompat;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.util.ResourceHelper;

public class PlantixGuideView extends ConstraintLayout {

    private final DotAnimationView dotAnimationView;

    public PlantixGuideView(Context context) {
        this(context, null);
    }

    public PlantixGuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("ResourceType")
    public PlantixGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        AppCompatImageView guideIcon = new AppCompatImageView(context);
        // Ids 1 and 2 are set by hand so that each child's constraints can point at the other: the
        // icon's end ties to id 2 and the dots' start ties to id 1.
        guideIcon.setId(1);
        guideIcon.setImageResource(R.mipmap.app_icon);

        int iconSize = context.getResources().getDimensionPixelSize(R.dimen.d_36dp);
        LayoutParams iconParams = new LayoutParams(iconSize, iconSize);
        iconParams.bottomToBottom = LayoutParams.PARENT_ID;
        iconParams.topToTop = LayoutParams.PARENT_ID;
        iconParams.startToStart = LayoutParams.PARENT_ID;
        // With the icon's start on the parent, its end on the dots, and the dots running from the
        // icon's end to the parent's end, the two views form a horizontal chain centred
        // vertically.
        iconParams.endToStart = 2;
        MarginLayoutParamsCompat.setMarginEnd(iconParams, context.getResources().getDimensionPixelSize(R.dimen.d_8dp));

        dotAnimationView = new DotAnimationView(context);
        dotAnimationView.setId(2);

        // This size is only a request, because DotAnimationView.onMeasure always passes exact
        // specs of its own computed size.
        LayoutParams dotParams = new LayoutParams(iconSize, iconSize);
        dotParams.startToEnd = 1;
        dotParams.bottomToBottom = LayoutParams.PARENT_ID;
        dotParams.topToTop = LayoutParams.PARENT_ID;
        dotParams.endToEnd = LayoutParams.PARENT_ID;

        addView(guideIcon, iconParams);
        addView(dotAnimationView, dotParams);
    }

    /**
     * True starts the dots pulsing and false cancels them; either choice is kept across detach and
     * reattach.
     */
    public void animateWaiting(boolean animate) {
        dotAnimationView.animateDots(animate);
    }

    private class DotAnimationView extends View {
        private final Paint paintDot1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint paintDot2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint paintDot3 = new Paint(Paint.ANTI_ALIAS_FLAG);

        private final RectF rectDot1 = new RectF();
        private final RectF rectDot2 = new RectF();
        private final RectF rectDot3 = new RectF();

        private final int dotRadius;
        private final int padding;
        private final int firstColor;
        private final int secondColor;
        private boolean isAnimating;
        private AnimatorSet animatorSet = new AnimatorSet();

        public DotAnimationView(Context context) {
            super(context);

            dotRadius = context.getResources().getDimensionPixelSize(R.dimen.d_4dp);
            padding = context.getResources().getDimensionPixelSize(R.dimen.d_4dp);

            secondColor = ResourceHelper.getColorByAttribute(context, R.attr.colorSecondaryLight);
            firstColor = ResourceHelper.getSecondaryColor(context);

            paintDot1.setColor(firstColor);
            paintDot2.setColor(firstColor);
            paintDot3.setColor(firstColor);

            paintDot1.setStyle(Paint.Style.FILL);
            paintDot2.setStyle(Paint.Style.FILL);
            paintDot3.setStyle(Paint.Style.FILL);

            // ArgbEvaluator blends each colour channel separately; without it, ofInt would
            // interpolate the packed int and pass through unrelated colours. Each 1000 ms leg goes
            // forward and then back forever, writing through Paint.setColor.
            ObjectAnimator animator1 = ObjectAnimator.ofInt(paintDot1, "color", firstColor, secondColor);
            animator1.setDuration(1000);
            animator1.setEvaluator(new ArgbEvaluator());
            animator1.setRepeatCount(ValueAnimator.INFINITE);
            animator1.setRepeatMode(ValueAnimator.REVERSE);
            // Changing a Paint does not redraw the view, so every animation frame requests an
            // invalidate.
            animator1.addUpdateListener(animation -> postInvalidate());

            ObjectAnimator animator2 = ObjectAnimator.ofInt(paintDot2, "color", firstColor, secondColor);
            animator2.setDuration(1000);
            animator2.setEvaluator(new ArgbEvaluator());
            animator2.setRepeatCount(ValueAnimator.INFINITE);
            // Dots 2 and 3 start 500 ms and 1000 ms after dot 1, so at 1000 ms dot 1 has reached
            // secondColor, dot 2 is halfway there and dot 3 is just starting.
            animator2.setStartDelay(500);
            animator2.setRepeatMode(ValueAnimator.REVERSE);
            animator2.addUpdateListener(animation -> postInvalidate());

            ObjectAnimator animator3 = ObjectAnimator.ofInt(paintDot3, "color", firstColor, secondColor);
            animator3.setDuration(1000);
            animator3.setEvaluator(new ArgbEvaluator());
            animator3.setRepeatCount(ValueAnimator.INFINITE);
            animator3.setStartDelay(1000);
            animator3.setRepeatMode(ValueAnimator.REVERSE);
            animator3.addUpdateListener(animation -> postInvalidate());

            animatorSet.playTogether(animator1, animator2, animator3);
        }

        public void animateDots(boolean animate) {
            isAnimating = animate;
            // The isRunning checks turn repeated calls into no-ops instead of restarting the set
            // and its start delays.
            if (animate && !animatorSet.isRunning()) {
                animatorSet.start();
            } else if (!animate && animatorSet.isRunning()){
                animatorSet.cancel();
            }
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            // Stops the infinite animators while the view is off-screen; isAnimating is left as it
            // was so that onAttachedToWindow can restore it.
            animatorSet.cancel();
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            animateDots(isAnimating);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // Positions depend only on padding and dotRadius, not on w or h. With both at 4 px,
            // the rects span x 4 to 8, 16 to 20 and 28 to 32, giving circle centres at 6, 18 and
            // 30, all at y 6.
            rectDot1.set(padding, padding, padding + dotRadius, padding + dotRadius);
            rectDot2.set(rectDot1.right + padding * 2, padding, rectDot1.right + padding * 2 + dotRadius, padding + dotRadius);
            rectDot3.set(rectDot2.right + padding * 2, padding, rectDot2.right + padding * 2 + dotRadius, padding + dotRadius);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Before the first onSizeChanged the rects are all zero and so empty, which means
            // nothing is drawn.
            if (rectDot1.isEmpty() || rectDot2.isEmpty() || rectDot3.isEmpty()) {
                return;
            }

            canvas.drawCircle(rectDot1.centerX(), rectDot1.centerY(), dotRadius, paintDot1);
            canvas.drawCircle(rectDot2.centerX(), rectDot2.centerY(), dotRadius, paintDot2);
            canvas.drawCircle(rectDot3.centerX(), rectDot3.centerY(), dotRadius, paintDot3);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Parent specs are ignored. Width is 3 radii plus 6 paddings and height is 1 radius
            // plus 2 paddings, so with 4 px each the view is 36 by 12 px.
            super.onMeasure(MeasureSpec.makeMeasureSpec(dotRadius * 3 + padding * 6, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(dotRadius + padding * 2, MeasureSpec.EXACTLY));
        }
    }
}
