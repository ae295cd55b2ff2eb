/*
 * Draws a thumb-up or thumb-down icon with a count label and animates it as a vote button. The
 * constructor inflates and binds the child views and reads the XML attributes. It then picks the
 * icon and keeps a private copy of its drawable for tinting. setHasVoted recolors that drawable
 * through setIconTint, which keeps currentIconTint current so an interrupted fade resumes from the
 * shown color. While no vote is cast, a press shakes and enlarges the icon, and release or cancel
 * returns it upright and to normal size.
 */
package com.lanrotro.plantix.forum.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.util.ResourceHelper;

public class ThumbVoteView extends ConstraintLayout {

    @BindView(R.id.template_widget_thumb_vote_view_icon)
    public ImageView icon;
    @BindView(R.id.template_widget_thumb_vote_view_text)
    public TextView countTextView;

    @NonNull
    public final Drawable iconDrawable;
    public boolean hasVoted;
    /**
     * Read from XML before the icon is chosen; changing it later does not swap the icon, but it
     * does change the vote color and the shake direction.
     */
    public boolean isUpVoteView;

    @Nullable
    public AnimatorSet iconScalingAnimator;
    @Nullable
    public ValueAnimator iconShakingAnimator;
    @Nullable
    public ValueAnimator iconColorAnimator;
    /**
     * Last tint applied and the start color of the next animated change; it begins as medium grey,
     * so the first fade starts there.
     */
    @ColorInt
    public int currentIconTint;

    public ThumbVoteView(Context context) {
        this(context, null);
    }

    public ThumbVoteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThumbVoteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Drawable iconDrawable;

        inflate(context, R.layout.widget_thumb_vote_view, this);
        // Binding must follow the inflate so icon and countTextView exist for the attribute and
        // icon code below.
        ButterKnife.bind(this, this);

        if (attrs != null) {
            TypedArray attributes = context.obtainStyledAttributes(attrs, com.lanrotro.plantix.R.styleable.ThumbVoteView);

            // is up vote view
            if (attributes.hasValue(2)) {
                isUpVoteView = attributes.getBoolean(2, false);
            }

            // count text
            if (attributes.hasValue(0)) {
                setCountText(attributes.getString(0));
            }

            // count text style
            if (attributes.hasValue(1)) {
                setCountTextStyle(attributes.getResourceId(1, -1));
            }

            attributes.recycle();
        }

        // Depends on isUpVoteView, so the attributes above must be read first.
        int iconRes = isUpVoteView ? R.drawable.ic_thumb_up : R.drawable.ic_thumb_down;
        currentIconTint = ContextCompat.getColor(context, R.color.medium_grey);
        iconDrawable = AppCompatResources.getDrawable(context, iconRes);

        if (iconDrawable != null) {
            // mutate gives this view its own drawable state, so the color filter set later does
            // not tint other users of the same icon resource.
            iconDrawable = DrawableCompat.wrap(iconDrawable.mutate());
            icon.setImageDrawable(iconDrawable);
            this.iconDrawable = iconDrawable;
        } else {
            icon.setImageResource(iconRes);
            this.iconDrawable = icon.getDrawable();
        }

        // Sets the icon's pivot to its center once it is measured, so scaling and shaking happen
        // around the middle; the listener removes itself after the first layout pass.
        icon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (icon.getViewTreeObserver().isAlive()) {
                    icon.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                icon.setPivotX(icon.getMeasuredWidth() / 2f);
                icon.setPivotY(icon.getMeasuredHeight() / 2f);
            }
        });
    }

    private void setCountTextStyle(int styleResId) {
        countTextView.setTextAppearance(getContext(), styleResId);
    }

    public void setCountText(String text) {
        countTextView.setText(text);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        icon.setEnabled(enabled);
        countTextView.setEnabled(enabled);
    }

    public void setHasVoted(boolean hasVoted, boolean animated) {
        this.hasVoted = hasVoted;
        // A running fade is cancelled so the new one starts from currentIconTint, the last frame
        // the old fade applied, instead of two fades fighting over the tint.
        if (iconColorAnimator != null && iconColorAnimator.isRunning()) {
            iconColorAnimator.cancel();
        }

        int colorRes;
        if (hasVoted) {
            // Theme accent color for a cast up vote, red for a cast down vote; a view with no vote
            // uses light blue-grey.
            colorRes = isUpVoteView ? ResourceHelper.getResourceId(getContext(), R.attr.colorPrimaryAccent) : R.color.red;
        } else {
            colorRes = R.color.light_blue_grey;
        }

        @ColorInt
        int targetColor = ContextCompat.getColor(getContext(), colorRes);

        if (animated) {
            iconColorAnimator = ValueAnimator.ofInt(currentIconTint, targetColor);

            // ArgbEvaluator blends each color channel separately; plain int interpolation of
            // packed colors would pass through unrelated colors.
            iconColorAnimator.setEvaluator(new ArgbEvaluator());
            iconColorAnimator.addUpdateListener(animator -> setIconTint((int) animator.getAnimatedValue()));

            iconColorAnimator.start();
        } else {
            setIconTint(targetColor);
        }
    }

    /**
     * SRC_ATOP paints the tint only where the icon is drawn, keeping its shape.
     */
    private void setIconTint(@ColorInt int tint) {
        currentIconTint = tint;
        iconDrawable.setColorFilter(tint, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Animates both axes from the current scale to targetScale with the default duration; the
     * caller must start it.
     */
    public final AnimatorSet createScaling(final float targetScale) {
        ObjectAnimator scaleXAnimation = ObjectAnimator.ofFloat(this.icon, "scaleX", targetScale);
        ObjectAnimator scaleYAnimation = ObjectAnimator.ofFloat(this.icon, "scaleY", targetScale);

        AnimatorSet tmpAnimator = new AnimatorSet();
        tmpAnimator.playTogether(scaleXAnimation, scaleYAnimation);

        return tmpAnimator;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // While hasVoted is true, presses start no animation; the running checks stop a
            // repeated down from restarting one mid-way.
            if (!hasVoted) {
                if (iconShakingAnimator == null || !iconShakingAnimator.isRunning()) {
                    // Rotates from the current angle to 15 degrees and then to -15, with the signs
                    // swapped for the down icon, reversing back and forth every 700 ms until
                    // release.
                    iconShakingAnimator = ObjectAnimator.ofFloat(icon, "rotation", icon.getRotation(), isUpVoteView ? 15f : -15f, isUpVoteView ? -15f : 15f);
                    iconShakingAnimator.setRepeatMode(ValueAnimator.REVERSE);
                    iconShakingAnimator.setRepeatCount(ValueAnimator.INFINITE);
                    iconShakingAnimator.setDuration(700);
                    iconShakingAnimator.start();
                }

                if (iconScalingAnimator == null || !iconScalingAnimator.isRunning()) {
                    // A factor of 1.45 grows a 24 px icon to about 35 px.
                    iconScalingAnimator = createScaling(1.45f);
                    iconScalingAnimator.start();
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {

            if (iconShakingAnimator != null && iconShakingAnimator.isRunning()) {
                iconShakingAnimator.cancel();
                // The cancelled shake leaves the icon tilted, so it is turned back upright with a
                // short animation.
                ViewCompat.animate(icon)
                        .rotation(0)
                        .start();
            }

            if (iconScalingAnimator != null) {
                if (iconScalingAnimator.isRunning()) {
                    // If the grow is still running, the shrink back to 1 waits for it to end, so a
                    // quick tap still shows the full bounce.
                    iconScalingAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            iconScalingAnimator = createScaling(1f);
                            iconScalingAnimator.start();
                        }
                    });
                } else {
                    iconScalingAnimator = createScaling(1f);
                    iconScalingAnimator.start();
                }
            }
        }
        return super.onTouchEvent(event);
    }
}
