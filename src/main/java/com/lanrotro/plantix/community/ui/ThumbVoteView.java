/*
 * Compound thumb up/down vote control: a ConstraintLayout that inflates an icon and a count text
 * into itself, picks the up or down thumb icon from the isUpVote XML attribute, and tints that
 * icon by vote state. setHasVoted sets the tint, optionally fading it through iconColorAnimator,
 * and keeps currentIconTint as the start of the next fade. onTouchEvent drives press feedback:
 * while not voted, a press shakes the icon and grows it to 1.45, and release or cancel rotates it
 * back to 0 and shrinks it to 1.0 through createScaling, with iconScalingDown telling a shrink
 * from a grow.
 */
package com.lanrotro.plantix.community.ui;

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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;

import com.lanrotro.plantix.community.databinding.WidgetThumbVoteViewBinding;

public class ThumbVoteView extends ConstraintLayout {

    /**
     * Inflated with this view as parent, so the icon and text become direct children of this
     * layout.
     */
    public final WidgetThumbVoteViewBinding binding;
    /**
     * A mutated copy of the thumb drawable, so the color filter set in setIconTint does not spread
     * to other users of the same drawable resource.
     */
    public final Drawable iconDrawable;

    public boolean isUpVoteView;
    public boolean hasVoted;

    public AnimatorSet iconScalingAnimator;
    /**
     * True while iconScalingAnimator is shrinking the icon back to 1.0; a new press may cut a
     * shrink short but never restarts a grow already underway.
     */
    private boolean iconScalingDown;
    public ValueAnimator iconShakingAnimator;
    public ValueAnimator iconColorAnimator;
    /**
     * Last tint set through setIconTint, starting as the normal thumb color; it is the start value
     * of the next animated tint change.
     */
    public int currentIconTint;

    public ThumbVoteView(@NonNull Context context) {
        this(context, null, 0);
    }

    public ThumbVoteView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThumbVoteView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = WidgetThumbVoteViewBinding.inflate(LayoutInflater.from(context), this);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, com.lanrotro.plantix.community.R.styleable.ThumbVoteView);
            // Checked with hasValue so that a missing attribute leaves isUpVoteView at false,
            // which selects the thumb-down icon.
            if (typedArray.hasValue(com.lanrotro.plantix.community.R.styleable.ThumbVoteView_isUpVote)) {
                isUpVoteView = typedArray.getBoolean(com.lanrotro.plantix.community.R.styleable.ThumbVoteView_isUpVote, false);
            }
            if (typedArray.hasValue(com.lanrotro.plantix.community.R.styleable.ThumbVoteView_countText)) {
                setCountText(typedArray.getString(com.lanrotro.plantix.community.R.styleable.ThumbVoteView_countText));
            }
            if (typedArray.hasValue(com.lanrotro.plantix.community.R.styleable.ThumbVoteView_countTextStyle)) {
                setCountTextStyle(typedArray.getResourceId(com.lanrotro.plantix.community.R.styleable.ThumbVoteView_countTextStyle, -1));
            }
            // The TypedArray must be recycled once read; the values needed were already copied out
            // above.
            typedArray.recycle();
        }
        // Chosen only after the attributes are read, since isUpVote decides between the up and
        // down icon.
        @DrawableRes int thumbIconRes;
        if (isUpVoteView) {
            thumbIconRes = com.lanrotro.plantix.res.R.drawable.ic_thumb_up;
        } else {
            thumbIconRes = com.lanrotro.plantix.res.R.drawable.ic_thumb_down;
        }
        currentIconTint = ContextCompat.getColor(context, com.lanrotro.plantix.community.R.color.thumb_normal);
        Drawable drawable = AppCompatResources.getDrawable(context, thumbIconRes);
        if(drawable != null) {
            iconDrawable = DrawableCompat.wrap(drawable.mutate());
            binding.templateWidgetThumbVoteViewIcon.setImageDrawable(iconDrawable);
        } else {
            // When no drawable could be loaded here, the image view loads the resource itself and
            // iconDrawable takes whatever it then holds, which is not mutated or wrapped.
            binding.templateWidgetThumbVoteViewIcon.setImageResource(thumbIconRes);
            iconDrawable = binding.templateWidgetThumbVoteViewIcon.getDrawable();
        }
        // Runs after the first layout, when the icon has a measured size, and removes itself so
        // the pivot is set only once.
        binding.templateWidgetThumbVoteViewIcon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (binding.templateWidgetThumbVoteViewIcon.getViewTreeObserver().isAlive()) {
                    binding.templateWidgetThumbVoteViewIcon.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                // Centers the pivot so the shake rotation and the press scaling both turn and grow
                // around the icon's middle; for example a 48 by 48 px icon gets pivot 24, 24.
                binding.templateWidgetThumbVoteViewIcon.setPivotX(binding.templateWidgetThumbVoteViewIcon.getMeasuredWidth() / 2f);
                binding.templateWidgetThumbVoteViewIcon.setPivotY(binding.templateWidgetThumbVoteViewIcon.getMeasuredHeight() / 2f);
            }
        });
    }

    private void setCountTextStyle(@StyleRes int countTextStyle) {
        TextViewCompat.setTextAppearance(binding.templateWidgetThumbVoteViewText, countTextStyle);
    }

    public void setCountText(String countText) {
        binding.templateWidgetThumbVoteViewText.setText(countText);
    }

    /**
     * Stores the vote state and tints the icon: the up-voted or down-voted color when voted, the
     * normal color otherwise.
     */
    public void setHasVoted(boolean hasVoted, boolean animate) {
        this.hasVoted = hasVoted;
        // A fade still running would keep overwriting the tint, so it is stopped before the new
        // target is applied.
        if (iconColorAnimator != null && iconColorAnimator.isRunning()) {
            iconColorAnimator.cancel();
        }
        @ColorRes int tintColor;
        if (hasVoted) {
            tintColor = isUpVoteView ? com.lanrotro.plantix.community.R.color.thumb_up_voted : com.lanrotro.plantix.community.R.color.thumb_down_voted;
        } else {
            tintColor = com.lanrotro.plantix.community.R.color.thumb_normal;
        }
        @ColorInt int tint = ContextCompat.getColor(getContext(), tintColor);
        if (animate) {
            // Starts from currentIconTint, which every frame updates, so a fade cut short by a new
            // call continues from the in-between color instead of jumping.
            iconColorAnimator = ValueAnimator.ofInt(currentIconTint, tint);
            // ArgbEvaluator interpolates each color channel separately; plain int interpolation of
            // the packed ARGB value would pass through unrelated colors.
            iconColorAnimator.setEvaluator(new ArgbEvaluator());
            iconColorAnimator.addUpdateListener(animator -> setIconTint((int) animator.getAnimatedValue()));
            iconColorAnimator.start();
        } else {
            setIconTint(tint);
        }
    }

    private void setIconTint(@ColorInt int tint) {
        this.currentIconTint = tint;
        // SRC_ATOP keeps the icon's shape and alpha and replaces its color with the tint.
        iconDrawable.setColorFilter(tint, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Passed on to the children so their state-dependent appearance follows the enabled state
        // of the whole control.
        binding.templateWidgetThumbVoteViewIcon.setEnabled(enabled);
        binding.templateWidgetThumbVoteViewText.setEnabled(enabled);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Press feedback only plays while not yet voted; the release branch below runs either
            // way, so any running shake or scale is still undone.
            if (!hasVoted) {
                // A shake already in progress is left running rather than restarted.
                if (iconShakingAnimator == null || !iconShakingAnimator.isRunning()) {
                    View target = binding.templateWidgetThumbVoteViewIcon;
                    // Stops a rotate-back-to-zero from an earlier release, which would otherwise
                    // fight the new shake.
                    ViewCompat.animate(target).cancel();
                    // Swings from the current angle to 15 and -15 degrees, first toward +15 for
                    // the up icon and -15 for the down icon, then keeps reversing every 700 ms
                    // until release.
                    iconShakingAnimator = ObjectAnimator.ofFloat(target, "rotation", target.getRotation(), isUpVoteView ? 15f : -15f, isUpVoteView ? -15f : 15f);
                    iconShakingAnimator.setRepeatMode(ValueAnimator.REVERSE);
                    iconShakingAnimator.setRepeatCount(ValueAnimator.INFINITE);
                    iconShakingAnimator.setDuration(700);
                    iconShakingAnimator.start();
                }
                // Grows to 1.45 when nothing is scaling or when a shrink is under way; a grow that
                // is still running is left alone.
                if (iconScalingAnimator == null || !iconScalingAnimator.isRunning() || iconScalingDown) {
                    if (iconScalingAnimator != null && iconScalingDown) {
                        iconScalingAnimator.cancel();
                    }
                    iconScalingDown = false;
                    iconScalingAnimator = createScaling(1.45f);
                    iconScalingAnimator.start();
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // On release or cancel the shake stops and the icon eases back to 0 degrees.
            if (iconShakingAnimator != null && iconShakingAnimator.isRunning()) {
                iconShakingAnimator.cancel();
                ViewCompat.animate(binding.templateWidgetThumbVoteViewIcon)
                        .rotation(0)
                        .start();
            }
            if (iconScalingAnimator != null) {
                if (iconScalingAnimator.isRunning()) {
                    // A grow or shrink still running is allowed to finish before the shrink to 1.0
                    // starts, so a quick tap still shows the full grow; Animator.cancel also fires
                    // onAnimationEnd, so a cancelled run starts the shrink as well.
                    iconScalingAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            iconScalingDown = true;
                            iconScalingAnimator = createScaling(1.0f);
                            iconScalingAnimator.start();
                        }
                    });
                } else {
                    // Nothing is running, so the shrink starts at once.
                    iconScalingDown = true;
                    iconScalingAnimator = createScaling(1.0f);
                    iconScalingAnimator.start();
                }
            }
        }
        // The handling above never consumes the event itself; the base class still receives it and
        // decides the return value.
        return super.onTouchEvent(event);
    }

    /**
     * Each child animator names only the end value, so the start is read from the icon's current
     * scale when the set starts; a shrink begun at 1.3 runs 1.3 to 1.0. No duration is set, so the
     * library default applies.
     */
    public final AnimatorSet createScaling(float scale) {
        Animator animXAniml = ObjectAnimator.ofFloat(binding.templateWidgetThumbVoteViewIcon, "scaleX", scale);
        Animator animYAniml = ObjectAnimator.ofFloat(binding.templateWidgetThumbVoteViewIcon, "scaleY", scale);
        AnimatorSet scaleAnimator = new AnimatorSet();
        scaleAnimator.playTogether(animXAniml, animYAniml);
        return scaleAnimator;
    }
}
