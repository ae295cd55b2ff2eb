/*
 * Plays an upload-and-recognition sequence in an overlay that scales itself. State 0 grows the
 * overlay and the upload indicator, state 1 swaps the indicator for an animated vector image that
 * plays twice before notifying a listener, and state 2 shrinks both children and notifies once the
 * indicator is gone. onStateChange routes the three public entry points and replaces the shared
 * listener and resultState fields on each call. Because init scales everything to zero, nothing is
 * visible until onStartUpload or show runs.
 */
package com.lanrotro.plantix.camera2.ui;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;

public class PhotoUploadAnimation extends ConstraintLayout {
    public static final Interpolator INTERPOLATOR = new FastOutSlowInInterpolator();

    public interface OnAnimationEndListener {
        void animationEnds();
    }

    @BindView(R.id.upload_photo_animation_img)
    public AppCompatImageView recognizeImg;

    @BindView(R.id.upload_photo_animation_progress)
    public View upload;

    @BindView(R.id.upload_status_text)
    public TextView uploadStatusText;
    public Animatable2Compat recognizeAnimation;

    public int resultState = 0;

    public PhotoUploadAnimation(Context context) {
        super(context);
        init(context);
    }

    public PhotoUploadAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PhotoUploadAnimation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public int currentText;

    /**
     * Counts ends of the vector animation and restarts it after 100 ms until maxRepeatCount ends
     * are seen. With the count of 2 used here, the first end restarts it and switches the text to
     * the disease step. The second detaches the callback and calls whatever listener is stored at
     * that moment.
     */
    public class AnimationCallback extends Animatable2Compat.AnimationCallback {
        public final int maxRepeatCount;
        public int repeatCount = 0;

        public AnimationCallback(int maxRepeatCount) {
            this.maxRepeatCount = maxRepeatCount;
        }

        @Override
        public void onAnimationEnd(Drawable drawable) {
            repeatCount++;
            if (repeatCount < maxRepeatCount) {
                recognizeImg.postDelayed(((Animatable) drawable)::start, 100);
                if (repeatCount == 1) {
                    setUploadText(R.string.diagnosis_upload_state_detecting_disease);
                }
            } else {
                recognizeAnimation.unregisterAnimationCallback(animationCallback);
                if (onAnimationEndListener != null) {
                    onAnimationEndListener.animationEnds();
                }
            }
        }
    }

    /**
     * currentText starts at 0, so the first call always sets text; posting defers setText to the
     * text view's message queue.
     */
    private void setUploadText(int textRes) {
        if (currentText != textRes) {
            currentText = textRes;
            uploadStatusText.post(() -> uploadStatusText.setText(currentText));
        }
    }


    /**
     * A single shared instance, so the unregister in state 1 can remove the copy registered
     * earlier.
     */
    public AnimationCallback animationCallback = new AnimationCallback(2);
    public PhotoUploadAnimation.OnAnimationEndListener onAnimationEndListener;

    /**
     * ViewCompat.animate returns the view's own animator, so a later call on the same view
     * retargets it; a hardware layer is used while it runs. The end action runs only when the
     * animation ends normally, not when cancelled.
     */
    public final void animateIn(View view, Runnable endAction) {
        ViewPropertyAnimatorCompat animator = ViewCompat.animate(view);
        animator.scaleX(1);
        animator.scaleY(1);
        animator.alpha(1);
        animator.setInterpolator(INTERPOLATOR);
        animator.withLayer();
        animator.withEndAction(() -> {
            if (endAction != null) {
                endAction.run();
            }
        });
        animator.start();
    }

    public final void animateOut(View view, Runnable endAction)  {
        ViewPropertyAnimatorCompat animator = ViewCompat.animate(view);
        animator.scaleX(0);
        animator.scaleY(0);
        animator.alpha(0);
        animator.setInterpolator(INTERPOLATOR);
        animator.withLayer();
        animator.withEndAction(() -> {
            if (endAction != null) {
                endAction.run();
            }
        });
        animator.start();

    }

    public void dismiss() {
        animateOut(PhotoUploadAnimation.this, null);
    }

    public final void init(Context context) {
        inflate(context, R.layout.upload_photo_animation, this);
        ButterKnife.bind(this, this);

        AnimatedVectorDrawableCompat drawable = AnimatedVectorDrawableCompat.create(context, R.drawable.avd_photo_upload);
        recognizeImg.setImageDrawable(drawable);
        recognizeAnimation = drawable;
        
        // The children and the overlay all start at zero scale, so show and animateIn grow them
        // from nothing.
        recognizeImg.setScaleX(0);
        recognizeImg.setScaleY(0);
        upload.setScaleX(0);
        upload.setScaleY(0);

        setScaleX(0);
        setScaleY(0);
    }

    public void onDetectionFailed(OnAnimationEndListener listener) {
        onStateChange(2, listener);
    }

    public void onDetectionSuccess(OnAnimationEndListener listener) {
        onStateChange(1, listener);
    }

    /**
     * Passing null also clears any listener left from a previous result.
     */
    public void onStartUpload() {
        resultState = 0;
        onStateChange(resultState, null);
    }

    public final void onStateChange(int state, OnAnimationEndListener listener) {
        resultState = state;
        onAnimationEndListener = listener;
        switch (state) {
            case 0: {
                show();
                setUploadText(R.string.diagnosis_upload_state_uploading);

                animateOut(recognizeImg, null);
                animateIn(upload, null);
            } break;
            case 1: {
                // Reset so a repeated success again plays the full two runs.
                animationCallback.repeatCount = 0;
                setUploadText(R.string.diagnosis_upload_state_detecting_crop);

                // The image grows only after the indicator has shrunk, and the vector animation
                // starts only once the image is fully shown; removing the callback before adding
                // it keeps it registered at most once.
                animateOut(upload, () -> animateIn(recognizeImg, () -> {
                    recognizeAnimation.unregisterAnimationCallback(animationCallback);
                    recognizeAnimation.registerAnimationCallback(animationCallback);
                    recognizeAnimation.start();
                }));
            } break;
            case 2: {
                // The overlay itself stays at full scale here; dismiss shrinks it.
                animateOut(recognizeImg, null);
                animateOut(upload, () -> {
                    if (listener != null) {
                        listener.animationEnds();
                    }
                });
            }
        }

    }

    public void show() {
        animateIn(PhotoUploadAnimation.this, null);
    }
}
