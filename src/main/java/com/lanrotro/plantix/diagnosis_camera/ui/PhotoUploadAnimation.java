/*
 * Shows a three-stage upload indicator: a progress view while a photo uploads, an animated vector
 * image that plays when detection succeeds, and both views shrinking away on failure. Callers
 * drive it through onStartUpload, onDetectionSuccess and onDetectionFailed, which all funnel into
 * onStateChange. That method swaps the two child views with the scale-and-fade tweens from
 * animateIn and animateOut and updates the status text. The listener passed with a state is kept
 * in a field so that the nested AnimationCallback can fire it after the vector animation has
 * played its set number of times. Everything starts at zero scale, so show or onStartUpload must
 * run before anything is visible.
 */
package com.lanrotro.plantix.diagnosis_camera.ui;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.lanrotro.plantix.diagnosis_camera.databinding.UploadPhotoAnimationBinding;

public class PhotoUploadAnimation extends ConstraintLayout {
    private static final int STATE_UPLOADING = 0;
    private static final int STATE_DETECTION_SUCCESS = 1;
    private static final int STATE_DETECTION_FAILED = 2;
    public final static Interpolator INTERPOLATOR = new FastOutSlowInInterpolator();
    /**
     * Counts two plays of the detection animation before the end listener fires; it is a field so
     * the same instance can be unregistered and re-registered across success runs.
     */
    public final AnimationCallback animationCallback = new AnimationCallback(2);
    public final UploadPhotoAnimationBinding binding;
    public final Animatable2Compat detectionAnimation;
    /**
     * Overwritten on every state change, including with null when uploading starts, so only the
     * listener from the latest state change is ever notified.
     */
    public @Nullable
    OnAnimationEndListener onAnimationEndListener;
    /**
     * Starts at 0, which no resource id matches, so the first setUploadText call always applies
     * its text.
     */
    public int currentTextRes;

    public PhotoUploadAnimation(Context context) {
        this(context, null);
    }

    public PhotoUploadAnimation(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoUploadAnimation(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as the parent attaches the inflated layout directly to this
        // ConstraintLayout.
        binding = UploadPhotoAnimationBinding.inflate(LayoutInflater.from(context), this);
        final AnimatedVectorDrawableCompat vectorDrawableCompat = AnimatedVectorDrawableCompat.create(context, com.lanrotro.plantix.diagnosis_camera.R.drawable.avd_photo_upload);
        binding.uploadPhotoAnimationImg.setImageDrawable(vectorDrawableCompat);
        detectionAnimation = vectorDrawableCompat;

        // Setup for first in animation
        binding.uploadPhotoAnimationImg.setScaleX(0);
        binding.uploadPhotoAnimationImg.setScaleY(0);
        binding.uploadPhotoAnimationProgress.setScaleX(0);
        binding.uploadPhotoAnimationProgress.setScaleY(0);
        // The container also starts at zero scale, so nothing shows until show() grows it; its
        // alpha is left as is and animateIn drives it to 1 anyway.
        setScaleX(0);
        setScaleY(0);
    }

    private void setUploadText(int newTextRes) {
        if (currentTextRes != newTextRes) {
            currentTextRes = newTextRes;
            // The posted task reads currentTextRes when it runs, not when it is posted, so if two
            // changes land before either task runs, both tasks apply the latest text.
            binding.uploadStatusText.post(() -> binding.uploadStatusText.setText(currentTextRes));
        }
    }

    public void onStartUpload() {
        onStateChange(STATE_UPLOADING, null);
    }

    public void show() {
        animateIn(this, null);
    }

    public void onDetectionSuccess(@NonNull OnAnimationEndListener onAnimationEndListener) {
        onStateChange(STATE_DETECTION_SUCCESS, onAnimationEndListener);
    }

    public void onDetectionFailed(@NonNull OnAnimationEndListener onAnimationEndListener) {
        onStateChange(STATE_DETECTION_FAILED, onAnimationEndListener);
    }

    /**
     * A state that matches no case falls through the switch and only replaces the stored listener.
     */
    public final void onStateChange(int newState, @Nullable OnAnimationEndListener onAnimationEndListener) {
        this.onAnimationEndListener = onAnimationEndListener;
        switch (newState) {
            case STATE_UPLOADING -> {
                show();
                setUploadText(com.lanrotro.plantix.res.R.string.diagnosis_upload_state_uploading);
                // Uploading hides the vector image and grows the progress view; both tweens run at
                // the same time rather than one after the other.
                animateOut(binding.uploadPhotoAnimationImg, null);
                animateIn(binding.uploadPhotoAnimationProgress, null);
            }
            case STATE_DETECTION_SUCCESS -> {
                animationCallback.reset();
                setUploadText(com.lanrotro.plantix.res.R.string.diagnosis_upload_state_detecting_crop);
                // Success chains three steps: the progress view shrinks, then the image grows,
                // then the vector animation starts, each step running only from the previous
                // tween's end action.
                animateOut(binding.uploadPhotoAnimationProgress, () -> {
                    animateIn(binding.uploadPhotoAnimationImg, () -> {
                        // Unregistering first keeps the callback from being registered twice when
                        // success is reported again, which would double-count plays.
                        detectionAnimation.unregisterAnimationCallback(animationCallback);
                        detectionAnimation.registerAnimationCallback(animationCallback);
                        detectionAnimation.start();
                    });
                });
            }
            // Failure leaves the status text as it was and notifies the listener once the progress
            // view has finished shrinking.
            case STATE_DETECTION_FAILED -> {
                animateOut(binding.uploadPhotoAnimationImg, null);
                animateOut(binding.uploadPhotoAnimationProgress, () -> {
                    if (onAnimationEndListener != null) {
                        onAnimationEndListener.animationEnds();
                    }
                });
            }
        }
    }

    /**
     * Tweens the view to full scale and opacity on a hardware layer; the end action, and so
     * onAnimationEnds, runs only if the tween ends normally, not when a later animation on the
     * same view cancels it.
     */
    public final void animateIn(View view, @Nullable Runnable onAnimationEnds) {
        ViewCompat.animate(view)
                .scaleX(1)
                .scaleY(1)
                .alpha(1)
                .setInterpolator(INTERPOLATOR)
                .withLayer()
                .withEndAction(() -> {
                    if (onAnimationEnds != null) {
                        onAnimationEnds.run();
                    }
                })
                .start();
    }

    /**
     * Mirrors animateIn toward zero scale and opacity; the view stays in the layout, it is only
     * invisible.
     */
    public final void animateOut(View view, @Nullable Runnable onAnimationEnds) {
        ViewCompat.animate(view)
                .scaleX(0)
                .scaleY(0)
                .alpha(0)
                .setInterpolator(INTERPOLATOR)
                .withLayer()
                .withEndAction(() -> {
                    if (onAnimationEnds != null) {
                        onAnimationEnds.run();
                    }
                })
                .start();
    }

    public interface OnAnimationEndListener {
        void animationEnds();
    }

    /**
     * Counts ends of the vector animation and restarts it until maxRepeatCount plays have
     * finished. With the count of 2 used here, the first end sets repeatCount to 1, restarts the
     * animation and switches the text to the disease stage; the second end reaches 2, unregisters
     * and calls the listener.
     */
    public class AnimationCallback extends Animatable2Compat.AnimationCallback {

        public final int maxRepeatCount;
        public int repeatCount = 0;

        private AnimationCallback(int maxRepeatCount) {
            this.maxRepeatCount = maxRepeatCount;
        }

        /**
         * Must run before each new success run, or a leftover count would cut the replays short.
         */
        public void reset() {
            repeatCount = 0;
        }

        @Override
        public void onAnimationEnd(Drawable drawable) {
            super.onAnimationEnd(drawable);
            repeatCount++;
            if (repeatCount >= maxRepeatCount) {
                detectionAnimation.unregisterAnimationCallback(animationCallback);
                if (onAnimationEndListener != null) {
                    onAnimationEndListener.animationEnds();
                }
            } else {
                // The restart is posted on the image view 100 ms later, which leaves a short pause
                // between plays.
                binding.uploadPhotoAnimationImg.postDelayed(((Animatable) drawable)::start, 100);
                if (repeatCount == 1) {
                    setUploadText(com.lanrotro.plantix.res.R.string.diagnosis_upload_state_detecting_disease);
                }
            }
        }
    }
}
