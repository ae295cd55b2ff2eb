/*
 * Draws a round camera control that morphs between hidden, a grey capture button with a white
 * outline ring, a shrunken white progress state, and a coloured accept button that wraps an icon
 * or text. Each show method and hide first records the new mode through setMode and returns early
 * if it is unchanged. It then cancels the running animation, adjusts child visibility and layout,
 * and plays stroke, scale and colour animators together, keeping the set in animator. Colour and
 * stroke animators start from currentColor and currentStroke, so a new state continues from
 * wherever a cancelled one stopped. Clicks reach the capture or accept listener only in the
 * matching mode.
 */
package com.lanrotro.plantix.camera2.ui;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.transition.AutoTransition;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.ui.util.PhoneDisplayUtils;

public class CameraButton extends ConstraintLayout {
    @BindView(R.id.camera_button_accept_progress)
    public ProgressBar progressBar;
    @BindView(R.id.camera_button_accept_icon)
    public AppCompatImageView acceptImage;
    @BindView(R.id.camera_button_accept_text)
    public TextView acceptText;

    // Property: Show accept text on accept mode instead of icon
    public boolean showAcceptText;
    // Property: Show the button in accent mode
    public boolean showInAccentMode;

    /**
     * Child shown in accept mode; showAcceptText switches it between acceptImage and acceptText,
     * and onSizeChanged keeps it centred.
     */
    public View acceptView;
    public OnCaptureClickListener captureClickListener;
    public OnAcceptClickListener acceptClickListener;

    // Color values
    public int colorWhite;
    public int colorSoftGrey;
    public int colorMediumGrey;
    /**
     * Background colour the accept state animates to: colorPrimary by default, colorAccent after
     * showInAccentMode(true).
     */
    public int acceptTargetColor;
    public int colorPrimary;
    public int colorAccent;

    /**
     * Last colour written to colorBackground by a colour animator; the next colour animator starts
     * from it, so an interrupted colour change doesn't jump.
     */
    public int currentColor;

    /**
     * Animation set of the latest state change; stopAnimations cancels it before another starts.
     */
    public Animator animator;

    // Drawables
    public RippleDrawable ripple;
    public GradientDrawable colorBackground;

    /**
     * Side length in pixels of the capture-mode button, filled during binding before the
     * constructor derives cornerRadius and progressScale from it.
     */
    public int buttonSize;
    public float defaultStrokeWidth;
    /**
     * Outline width used by onDraw; at zero no outline is drawn.
     */
    public float currentStroke;
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Outline corner radius, 0.53 of buttonSize: a 216 px button gives (int) 114.48 = 114.
     */
    public final int cornerRadius;

    /**
     * Scale the whole button shrinks to in progress mode so it matches 48 dp; for example 144 px
     * over a 216 px buttonSize gives about 0.667.
     */
    public final float progressScale;

    /**
     * Current state: -1 before any show call, 0 hidden, 1 capture, 2 progress, 3 accept.
     */
    public int mode = -1;

    public CameraButton(Context context) {
        this(context, null);
    }

    public CameraButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        inflate(context, R.layout.camera_button, this);
        // Binding runs after inflation so the children exist; it also fills the colours and sizes,
        // which must be set before buttonSize is read below.
        ButterKnife.bind(this, this);

        cornerRadius = (int) (buttonSize * 0.53f);
        progressScale = (float) PhoneDisplayUtils.dpToPx(48, context) / buttonSize;

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(colorWhite);
        setStrokeWidth(defaultStrokeWidth);

        // ConstraintLayout skips onDraw by default; clearing this flag lets the outline ring be
        // drawn.
        setWillNotDraw(false);
        setUpBackground(context);
        // Only capture and accept modes forward clicks; taps while hidden or showing progress are
        // ignored.
        setOnClickListener(view -> {
            if (mode == 3 && acceptClickListener != null) {
                acceptClickListener.onAcceptClicked(this);
            } else if (mode == 1 && captureClickListener != null) {
                captureClickListener.onCaptureClicked(this);
            }
        });
        acceptTargetColor = colorPrimary;
        acceptView = acceptImage; // Set default
    }

    /**
     * Runs the auto transition's fades and bounds changes together instead of one after another,
     * so size and visibility changes animate at once.
     */
    private Transition getTransition() {
        final AutoTransition autoTransition = new AutoTransition();
        autoTransition.setOrdering(TransitionSet.ORDERING_TOGETHER);
        return autoTransition;
    }

    /**
     * Called on every stroke animator update; it applies the width to the paint and schedules a
     * redraw on the next animation frame.
     */
    private void setStrokeWidth(float newValue) {
        currentStroke = newValue;
        strokePaint.setStrokeWidth(currentStroke);
        postInvalidateOnAnimation();
    }

    private void setUpBackground(Context context) {
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ripple_camera_button);
        // Fails fast when the resource is not a RippleDrawable, since the layer lookup below needs
        // one.
        if (!(drawable instanceof RippleDrawable)) {
            throw new IllegalStateException("Background image is in wrong format! Need RippleDrawable.");
        }
        ripple = (RippleDrawable) drawable;

        setBackground(ripple);
        // The outline follows the background's shape so the 2 dp elevation shadow matches it.
        setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        setElevation(PhoneDisplayUtils.dpToPx(2, context));
        setStateListAnimator(AnimatorInflater.loadStateListAnimator(context, R.animator.card_click_feedback));
        // The layer with id background is the GradientDrawable whose colour the animators change;
        // it starts soft grey with a medium grey ripple.
        colorBackground = (GradientDrawable) ripple.findDrawableByLayerId(R.id.background);
        colorBackground.setColor(colorSoftGrey);
        currentColor = colorSoftGrey;
        ripple.setColor(ColorStateList.valueOf(colorMediumGrey));
    }

    public final ObjectAnimator getColorAnimator(@ColorInt int toColor) {
        // Animates the background layer's colour in ARGB space from currentColor; the update
        // listener keeps currentColor in step, so a cancelled animation leaves the value the next
        // one starts from.
        ObjectAnimator colorAnim = ObjectAnimator.ofArgb(colorBackground, "color", currentColor, toColor);
        colorAnim.addUpdateListener(valueAnimator -> currentColor = (int) valueAnimator.getAnimatedValue());
        return colorAnim;
    }

    /**
     * Scales the whole view on both axes at once, from its present scale to scale.
     */
    public final Animator getScaleAnimator(float scale) {
        AnimatorSet set = new AnimatorSet();
        Animator scaleX = ObjectAnimator.ofFloat(this, "scaleX", scale);
        Animator scaleY = ObjectAnimator.ofFloat(this, "scaleY", scale);
        set.playTogether(scaleX, scaleY);
        return set;
    }

    public final ValueAnimator getStrokeAnimator(float to) {
        // Starts from currentStroke so an interrupted stroke change continues smoothly.
        ValueAnimator widthAnimator = ValueAnimator.ofFloat(currentStroke, to);
        widthAnimator.addUpdateListener(valueAnimator -> setStrokeWidth((float) valueAnimator.getAnimatedValue()));
        return widthAnimator;
    }

    /**
     * Hides the CameraButton and does not invoke any listener.
     */
    public void hide() {
        // Leaving early when already hidden keeps a second hide from restarting the animation.
        if (!setMode(0)) return;
        stopAnimations();
        Animator animator = getScaleAnimator(0);
        // This end listener also fires when a later show call cancels the set, which is why those
        // calls stop animations before making the view visible again.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                colorBackground.setColor(colorSoftGrey);
                acceptView.setVisibility(GONE);
                progressBar.setVisibility(GONE);
                setVisibility(GONE);
            }
        });
        this.animator = animator;
        this.animator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (currentStroke > 0) {
            // Inset by half the stroke because a stroke is centred on its path; with a 12 px
            // stroke the rectangle runs from 6 to width minus 6, keeping the whole ring inside the
            // view.
            canvas.drawRoundRect(currentStroke / 2, currentStroke / 2, getWidth() - currentStroke / 2, getHeight() - currentStroke / 2, cornerRadius, cornerRadius, strokePaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // isShown is false while this view or any ancestor is hidden.
        if (acceptView.isShown()) {
            // Update the gravity of the accept view to match the changing width of the button.
            int halfHeight = h / 2;
            int halfWidth = w / 2;
            int acceptViewHeight = acceptView.getMeasuredHeight();
            int acceptViewWidth = acceptView.getMeasuredWidth();
            int y = halfHeight - (acceptViewHeight / 2);
            // With w = 300, h = 200 and a 100 × 50 child, y = 100 − 25 = 75 and x = 150 − 50 =
            // 100.
            int x = halfWidth - (acceptViewWidth / 2);
            acceptView.setY(y);
            acceptView.setX(x);
        }
    }

    /**
     * Returns true only when the mode actually changed; every show method and hide rely on this to
     * do nothing on a repeated call.
     */
    public final boolean setMode(int mode) {
        // Only set the mode if a new one since the mode changes the animation
        // that is running and thus has to be there exactly once.
        if (this.mode == mode) return false;
        this.mode = mode;
        return true;
    }

    public void setOnAcceptClickListener(OnAcceptClickListener acceptListener) {
        acceptClickListener = acceptListener;
    }

    public void setOnCaptureClickListener(OnCaptureClickListener captureListener) {
        captureClickListener = captureListener;
    }

    public void showAccept() {
        if (!setMode(3)) return;
        // Animations stop before the visibility check: cancelling a hide fires its end listener,
        // which sets this view GONE, and the check then makes it visible again.
        stopAnimations();

        if (!isShown()) setVisibility(VISIBLE);
        // Must begin before the layout and visibility changes so the transition captures the old
        // bounds and animates to the wrapped size.
        TransitionManager.beginDelayedTransition(this, getTransition());
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        setLayoutParams(layoutParams);
        progressBar.setVisibility(GONE);
        acceptView.setVisibility(VISIBLE);

        // The ripple turns white against the coloured accept background.
        ripple.setColor(ColorStateList.valueOf(colorWhite));

        Animator strokeAnimator = getStrokeAnimator(0);
        Animator scaleAnimator = getScaleAnimator(1);
        Animator colorAnimator = getColorAnimator(acceptTargetColor);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(strokeAnimator, scaleAnimator, colorAnimator);
        animator = set;
        animator.start();
    }

    /**
     * Changes which child acts as acceptView; visibilities switch immediately only in accept mode,
     * otherwise the next showAccept shows the chosen child.
     */
    public void showAcceptText(boolean showText) {
        if (showAcceptText == showText) return;
        showAcceptText = showText;
        acceptView = showAcceptText ? acceptText : acceptImage;
        if (mode == 3) {
            acceptText.setVisibility(showAcceptText ? VISIBLE : GONE);
            acceptImage.setVisibility(showAcceptText ? GONE : VISIBLE);
        }
    }

    public void showCapture() {
        if (!setMode(1)) return;
        stopAnimations();

        if (!isShown()) setVisibility(VISIBLE);
        TransitionManager.beginDelayedTransition(this, getTransition());
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Restores the fixed square size that showAccept replaced with wrap content.
        int newSize = buttonSize;
        layoutParams.height = newSize;
        layoutParams.width = newSize;
        setLayoutParams(layoutParams);
        acceptView.setVisibility(GONE);
        progressBar.setVisibility(GONE);

        ripple.setColor(ColorStateList.valueOf(colorMediumGrey));

        Animator strokeAnimator = getStrokeAnimator(defaultStrokeWidth);
        Animator scaleAnimator = getScaleAnimator(1);
        Animator colorAnimator = getColorAnimator(colorSoftGrey);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(strokeAnimator, scaleAnimator, colorAnimator);
        animator = set;
        animator.start();
    }

    public void showInAccentMode(boolean accentMode) {
        if (showInAccentMode == accentMode) return;
        showInAccentMode = accentMode;
        acceptTargetColor = showInAccentMode ? colorAccent : colorPrimary;
        // In accept mode the new colour is set at once without animation; in other modes it takes
        // effect on the next showAccept.
        if (mode == 3) colorBackground.setColor(acceptTargetColor);
    }

    /**
     * Keeps the current layout size and instead shrinks the whole view by progressScale, turning
     * the background white and removing the outline around the progress bar.
     */
    public void showProgress() {
        if (!setMode(2)) return;
        stopAnimations();

        if (!isShown()) setVisibility(VISIBLE);
        TransitionManager.beginDelayedTransition(this, getTransition());
        progressBar.setVisibility(VISIBLE);
        acceptView.setVisibility(GONE);

        ripple.setColor(ColorStateList.valueOf(colorMediumGrey));

        Animator strokeAnimator = getStrokeAnimator(0);
        Animator scaleAnimator = getScaleAnimator(progressScale);
        Animator colorAnimator = getColorAnimator(colorWhite);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(strokeAnimator, scaleAnimator, colorAnimator);
        animator = set;
        animator.start();
    }

    public void stopAnimations() {
        // Cancelling also runs the cancelled set's end listeners, such as the one hide adds.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }


    /**
     * Called from the click listener only while mode is 3.
     */
    public interface OnAcceptClickListener {
        void onAcceptClicked(CameraButton button);
    }

    /**
     * Called from the click listener only while mode is 1.
     */
    public interface OnCaptureClickListener {
        void onCaptureClicked(CameraButton button);
    }
}
