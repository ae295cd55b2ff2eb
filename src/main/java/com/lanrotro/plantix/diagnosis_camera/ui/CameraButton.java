/*
 * A round shutter button with four modes: hidden, capture, progress and accept. Each show method
 * and hide records the new mode, cancels running animations, then animates border width, scale,
 * inner padding and fill color from the values last written into the current fields toward the new
 * mode's targets. Those fields mirror the layers of a ripple background whose border, fill and
 * mask are looked up by id, so each new animation starts where a cancelled one left off. Clicks
 * are routed to the capture or accept listener according to the mode.
 */
package com.lanrotro.plantix.diagnosis_camera.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.transition.AutoTransition;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.lanrotro.plantix.diagnosis_camera.R;

import static com.lanrotro.plantix.ui.utils.UiUtils.dpToPx;

/**
 * Animated button of the diagnosis camera that switches between capture, progress and accept modes.
 */
public class CameraButton extends FrameLayout {
    /**
     * The mode field starts at -1, which equals none of these, so the first show or hide call
     * always goes through.
     */
    private static final int MODE_GONE = 0;
    private static final int MODE_CAPTURE = 1;
    private static final int MODE_PROGRESS = 2;
    private static final int MODE_ACCEPT = 3;
    public final ProgressBar progressBar;
    public final AppCompatImageView acceptIcon;
    /**
     * A tension of 10 makes the press animation swing past the pressed padding before settling on
     * it.
     */
    public final Interpolator pressInterpolator = new OvershootInterpolator(10);
    public final int defaultBackgroundPadding;
    public final int defaultStrokeWidth;
    public final int buttonSize;
    public final int progressBackgroundColor;
    /**
     * Shrinks the whole view in progress mode to the progress bar's size relative to the button:
     * 48dp / 72dp, about 0.67.
     */
    public final float progressScale;
    public final int captureColor;
    public final int captureRippleColor;
    public final int acceptRippleColor;
    public final int acceptColor;
    public final int pressedBackgroundPadding;
    public OnCaptureClickListener captureClickListener;
    public OnAcceptClickListener acceptClickListener;
    /**
     * These mirror what was last applied to the drawable layers, so new animators start from the
     * live state rather than from defaults.
     */
    public int currentBorderWidth;
    public int currentBackgroundPadding;
    public int currentColor;
    /**
     * pressedAnimator only drives press feedback; animator holds the latest mode animation started
     * through startAnimator.
     */
    public Animator pressedAnimator;
    public Animator animator;
    public int mode = -1;
    public RippleDrawable ripple;
    public GradientDrawable captureBorder;
    public GradientDrawable colorBackground;
    public Drawable rippleMask;

    public CameraButton(@NonNull Context context) {
        this(context, null, 0);
    }

    public CameraButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All sizes are fixed dp values converted to pixels; the pressed padding is 2dp more than
        // the default on each side.
        int progressSize = (int) dpToPx(48);
        buttonSize = (int) dpToPx(72);
        defaultStrokeWidth = (int) dpToPx(4);
        currentBorderWidth = defaultStrokeWidth;
        defaultBackgroundPadding = (int) dpToPx(6);
        currentBackgroundPadding = defaultBackgroundPadding;
        pressedBackgroundPadding = (int) dpToPx(8);
        progressScale = ((float) progressSize / (float) buttonSize);

        // Without XML attributes every color uses its resource default; with them, each attribute
        // can override one default.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CameraButton);
            acceptColor = ta.getColor(R.styleable.CameraButton_accept_color, getColor(com.lanrotro.plantix.ui.R.color.colorAccent));
            acceptRippleColor = ta.getColor(R.styleable.CameraButton_accept_ripple_color, getColor(com.lanrotro.plantix.ui.R.color.ripple_white));
            int progressColor = ta.getColor(R.styleable.CameraButton_progress_color, getColor(com.lanrotro.plantix.ui.R.color.neutrals_grey_700));
            progressBackgroundColor = ta.getColor(R.styleable.CameraButton_progress_background_color, getColor(com.lanrotro.plantix.ui.R.color.white));
            captureColor = ta.getColor(R.styleable.CameraButton_capture_color, getColor(com.lanrotro.plantix.ui.R.color.white));
            captureRippleColor = ta.getColor(R.styleable.CameraButton_capture_ripple_color, getColor(com.lanrotro.plantix.ui.R.color.neutrals_grey_200));
            ta.recycle();
            // The progress bar is added before the accept icon, so in this FrameLayout the icon is
            // drawn above it.
            progressBar = addProgressBar(context, progressSize, progressColor);
        } else {
            acceptColor = getColor(com.lanrotro.plantix.ui.R.color.colorAccent);
            acceptRippleColor = getColor(com.lanrotro.plantix.ui.R.color.ripple_white);
            int progressColor = getColor(com.lanrotro.plantix.ui.R.color.neutrals_grey_700);
            progressBackgroundColor = getColor(com.lanrotro.plantix.ui.R.color.white);
            captureColor = getColor(com.lanrotro.plantix.ui.R.color.white);
            captureRippleColor = getColor(com.lanrotro.plantix.ui.R.color.neutrals_grey_200);
            progressBar = addProgressBar(context, progressSize, progressColor);
        }
        acceptIcon = addAcceptIcon(context, buttonSize);
        // Both children start hidden so the button first appears in the capture look set up below.
        acceptIcon.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.GONE);
        progressBar.setEnabled(false);

        // Must come after the colors and buttonSize are set, because it writes them into the
        // drawable layers.
        setUpBackground(context);

        // dispatch clicks to the listener of the current mode
        setOnClickListener(view -> {
            // Clicks in progress or hidden mode do nothing.
            if (mode == MODE_ACCEPT) {
                if (acceptClickListener != null) {
                    acceptClickListener.onAcceptClicked(this);
                }
            } else if (mode == MODE_CAPTURE) {
                if (captureClickListener != null) {
                    captureClickListener.onCaptureClicked(this);
                }
            }
        });
    }


    public void hide() {
        if (!setMode(MODE_GONE)) {
            return;
        }
        // Cancelling here still fires the end listener of any running animator, including an
        // earlier hide's.
        stopAnimations();
        TransitionManager.endTransitions(this);
        // On end, even when cancelled, the listener restores the capture color, default padding
        // and hidden children, then sets the view GONE, so the next show starts from the capture
        // look.
        Animator scale = getScaleAnimator(0);
        scale.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                colorBackground.setColor(captureColor);
                currentColor = captureColor;
                acceptIcon.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.GONE);
                progressBar.setEnabled(false);
                setBackgroundPadding(defaultBackgroundPadding);
                setVisibility(View.GONE);
            }
        });
        startAnimator(scale);
    }

    public void showCapture() {
        if (!setMode(MODE_CAPTURE)) {
            return;
        }

        // This comes before the visibility check because cancelling a running hide animation runs
        // its end listener, which sets GONE; the check then makes the button visible again.
        stopAnimations();
        if (!isShown()) {
            setVisibility(View.VISIBLE);
        }
        // Animates the layout and child visibility changes made after this call.
        TransitionManager.beginDelayedTransition(this, getTransition());
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Capture mode pins the button to a buttonSize square; accept mode switches it back to
        // wrap content.
        layoutParams.width = layoutParams.height = buttonSize;
        setLayoutParams(layoutParams);
        acceptIcon.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.GONE);
        progressBar.setEnabled(false);
        ripple.setColor(ColorStateList.valueOf(captureRippleColor));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                getBorderAnimator(defaultStrokeWidth),
                getScaleAnimator(1),
                getBackgroundPaddingAnimator(defaultBackgroundPadding),
                getColorAnimator(captureColor)
        );
        startAnimator(animatorSet);
    }

    /**
     * enabled decides whether taps on the progress bar show a waiting toast; when false the bar is
     * neither enabled nor clickable.
     */
    public void showProgress(boolean enabled) {
        if (!setMode(MODE_PROGRESS)) { return; }
        stopAnimations();
        if (!isShown()) {
            setVisibility(View.VISIBLE);
        }
        TransitionManager.beginDelayedTransition(this, getTransition());

        progressBar.setVisibility(View.VISIBLE);

        if (enabled) {
            progressBar.setOnClickListener((view) -> {
                // The mode check stops a click that arrives after leaving progress mode from
                // showing the toast.
                if (mode == MODE_PROGRESS) {
                    Toast.makeText(getContext(), com.lanrotro.plantix.res.R.string.error_generic_waiting_prompt, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            progressBar.setOnClickListener(null);
        }
        progressBar.setEnabled(enabled);
        progressBar.setClickable(enabled);

        acceptIcon.setVisibility(View.INVISIBLE);
        ripple.setColor(ColorStateList.valueOf(captureColor));
        AnimatorSet animatorSet = new AnimatorSet();
        // Border and padding go to 0 so the fill covers the whole square, and the whole view,
        // spinner included, scales to progressScale.
        animatorSet.playTogether(
                getBorderAnimator(0),
                getScaleAnimator(progressScale),
                getBackgroundPaddingAnimator(0),
                getColorAnimator(progressBackgroundColor)
        );
        startAnimator(animatorSet);
    }

    public void showAccept() {
        if (!setMode(MODE_ACCEPT)) { return; }
        stopAnimations();
        if (!isShown()) {
            setVisibility(View.VISIBLE);
        }
        TransitionManager.beginDelayedTransition(this, getTransition());
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // The size now follows the children, where the visible accept icon is a buttonSize square.
        layoutParams.width = layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        setLayoutParams(layoutParams);

        progressBar.setVisibility(View.GONE);
        progressBar.setEnabled(false);

        acceptIcon.setVisibility(View.VISIBLE);
        ripple.setColor(ColorStateList.valueOf(acceptRippleColor));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                getBorderAnimator(0),
                getScaleAnimator(1),
                getBackgroundPaddingAnimator(0),
                getColorAnimator(acceptColor)
        );
        startAnimator(animatorSet);
    }

    /**
     * Stops all running animations
     */
    public void stopAnimations() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        if (pressedAnimator != null && pressedAnimator.isRunning()) {
            pressedAnimator.cancel();
        }
    }

    public void setOnCaptureClickListener(OnCaptureClickListener captureClickListener) {
        this.captureClickListener = captureClickListener;
    }

    public void setOnAcceptClickListener(OnAcceptClickListener acceptClickListener) {
        this.acceptClickListener = acceptClickListener;
    }

    /**
     * Keeps a handle so the next mode change or press can stop this animation.
     */
    public final void startAnimator(@NonNull Animator animator) {
        this.animator = animator;
        this.animator.start();
    }

    /**
     * Returns false when the mode is unchanged, which makes repeated show or hide calls no-ops
     * even while the previous animation still runs.
     */
    public final boolean setMode(int mode) {
        if (this.mode == mode) {
            return false;
        }
        this.mode = mode;
        return true;
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Press feedback applies only in capture mode. Padding goes from 6dp to 8dp, shrinking the
        // inner disc by 4dp across, with overshoot on press only. A running mode animation is
        // first jumped to its end values.
        if (mode == MODE_CAPTURE) {
            if (animator != null && animator.isRunning()) {
                animator.end();
            }
            if (pressedAnimator != null && pressedAnimator.isRunning()) {
                pressedAnimator.cancel();
            }
            // The animator starts from currentBackgroundPadding, so releasing mid-press animates
            // back from wherever the press animation stopped; the release uses the default
            // interpolator.
            pressedAnimator = getBackgroundPaddingAnimator(pressed ? pressedBackgroundPadding : defaultBackgroundPadding);
            if (pressed) {
                pressedAnimator.setInterpolator(pressInterpolator);
            }
            pressedAnimator.start();
        }
    }

    public final ObjectAnimator getColorAnimator(int end) {
        // The "color" property calls setColor on the fill layer, and the listener keeps
        // currentColor in step, so a cancelled animation leaves the true start value for the next
        // one.
        ObjectAnimator animator = ObjectAnimator.ofArgb(colorBackground, "color", new int[]{currentColor, end});
        animator.addUpdateListener((animation) -> {
            currentColor = (int) animation.getAnimatedValue();
        });
        return animator;
    }

    public final ValueAnimator getBorderAnimator(int end) {
        // Each frame goes through setBorderWidth, which stores the value and restrokes the border.
        ValueAnimator animator = ValueAnimator.ofInt(currentBorderWidth, end);
        animator.addUpdateListener((animation) -> {
            int currentValue = (int) animation.getAnimatedValue();
            setBorderWidth(currentValue);
        });
        return animator;
    }

    public final ValueAnimator getBackgroundPaddingAnimator(int end) {
        // Each frame goes through setBackgroundPadding, so the fill and the ripple mask shrink or
        // grow together.
        ValueAnimator animator = ValueAnimator.ofInt(currentBackgroundPadding, end);
        animator.addUpdateListener((animation) -> {
            int currentValue = (int) animation.getAnimatedValue();
            setBackgroundPadding(currentValue);
        });
        return animator;
    }

    /**
     * Only end values are given, so each animator starts from the view's current scaleX and
     * scaleY.
     */
    public final Animator getScaleAnimator(float end) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(this, "scaleX", end),
                ObjectAnimator.ofFloat(this, "scaleY", end)
        );
        return animatorSet;
    }

    private Transition getTransition() {
        TransitionSet transition = new AutoTransition();
        // Runs the fade and bounds changes of AutoTransition in parallel instead of one after
        // another.
        transition.setOrdering(TransitionSet.ORDERING_TOGETHER);
        return transition;
    }

    private void setUpBackground(@NonNull Context context) {
        Drawable background = ContextCompat.getDrawable(context, R.drawable.camera_button_background);
        // The drawable must be a RippleDrawable whose mask, border and background layers are
        // present; a missing layer throws while the view is being built.
        if (!(background instanceof RippleDrawable)) {
            throw new IllegalStateException("Background image is in wrong format! Need RippleDrawable.");
        }
        ripple = (RippleDrawable) background;
        rippleMask = ripple.findDrawableByLayerId(android.R.id.mask);
        captureBorder = (GradientDrawable) ripple.findDrawableByLayerId(R.id.border);
        colorBackground = (GradientDrawable) ripple.findDrawableByLayerId(R.id.background);

        if (rippleMask == null) {
            throw new IllegalStateException("No ripple mask defined in ripple drawable.");
        }
        if (captureBorder == null) {
            throw new IllegalStateException("No border defined in drawable.");
        }
        if (colorBackground == null) {
            throw new IllegalStateException("No background defined in drawable.");
        }

        setBackground(ripple);
        ripple.setColor(ColorStateList.valueOf(captureRippleColor));
        colorBackground.setColor(captureColor);
        setBackgroundPadding(defaultBackgroundPadding);
        setBorderWidth(defaultStrokeWidth);
        currentColor = captureColor;
    }

    private void setBackgroundPadding(int padding) {
        currentBackgroundPadding = padding;
        // Bounds come from buttonSize, not the measured size: padding 6dp on a 72dp button leaves
        // a 60dp disc, and 0 fills the full 72dp.
        rippleMask.setBounds(padding, padding, buttonSize - padding, buttonSize - padding);
        colorBackground.setBounds(padding, padding, buttonSize - padding, buttonSize - padding);
    }

    private void setBorderWidth(int width) {
        currentBorderWidth = width;
        // The stroke is always drawn in captureColor; only its width changes between modes.
        captureBorder.setStroke(width, captureColor);
    }

    @NonNull
    public final AppCompatImageView addAcceptIcon(@NonNull Context context, int size) {
        AppCompatImageView icon = new AppCompatImageView(context);
        // With 16dp padding on each side, the check glyph gets 40dp of the 72dp square.
        int padding = (int) dpToPx(16);
        LayoutParams layoutParams = new LayoutParams(size, size);
        layoutParams.gravity = Gravity.CENTER;
        icon.setImageResource(com.lanrotro.plantix.res.R.drawable.ic_check);
        icon.setPadding(padding, padding, padding, padding);
        addView(icon, layoutParams);
        return icon;
    }

    @NonNull
    public final ProgressBar addProgressBar(@NonNull Context context, int size, int color) {
        ProgressBar progressBar = new ProgressBar(context);
        // Tints the indeterminate spinner with the given color.
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
        LayoutParams layoutParams = new LayoutParams(size, size);
        layoutParams.gravity = Gravity.CENTER;
        addView(progressBar, layoutParams);
        return progressBar;
    }

    /**
     * Resolves a color resource id to a color int; the constructor calls it before any background
     * is set up.
     */
    public final int getColor(int color) {
        return ContextCompat.getColor(getContext(), color);
    }

    /**
     * Called on click only while the button is in accept mode.
     */
    public interface OnAcceptClickListener {
        void onAcceptClicked(@NonNull CameraButton cameraButton);
    }

    /**
     * Called on click only while the button is in capture mode.
     */
    public interface OnCaptureClickListener {
        void onCaptureClicked(@NonNull CameraButton cameraButton);
    }
}
