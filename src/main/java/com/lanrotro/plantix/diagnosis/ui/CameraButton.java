/*
 * A round camera button that morphs between four modes: hidden, capture, progress spinner and
 * accept check. Each show or hide call first records the mode through setMode and returns at once
 * if the button is already in it. It then cancels running animators and plays border width, scale,
 * background inset and fill color animators together. Those animators start from the current*
 * fields, which the setters and update listeners keep in step with the drawables, so a mode change
 * made mid-animation continues from wherever the last one stopped. Clicks go to the accept or
 * capture listener depending on the mode, and presses in capture mode bounce the fill inward.
 */
package com.lanrotro.plantix.diagnosis.ui;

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

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.transition.AutoTransition;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import butterknife.ButterKnife;

import com.lanrotro.plantix.diagnosis.R;
import com.lanrotro.plantix.ui.util.PhoneDisplayUtils;

public class CameraButton extends FrameLayout {

	/**
	 * Called from the click handler only while the button is in capture mode.
	 */
	public interface OnCaptureClickListener {
		void onCaptureClicked(CameraButton cameraButton);
	}
	/**
	 * Called from the click handler only while the button is in accept mode.
	 */
	public interface OnAcceptClickListener {
		void onAcceptClicked(CameraButton cameraButton);
	}

	/**
	 * A tension of 10 makes the press-in padding overshoot strongly before it settles; the release
	 * animation keeps the default interpolator.
	 */
	public final Interpolator pressInterpolator = new OvershootInterpolator(10);

	private final static int MODE_HIDDEN = 0;
	private final static int MODE_CAPTURE = 1;
	private final static int MODE_PROGRESS = 2;
	private final static int MODE_ACCEPT = 3;

	/**
	 * Starts at -1, which matches no mode, so the first show or hide call always passes setMode.
	 */
	public int mode = -1;
	public final int buttonSize;
	public final int defaultStrokeWidth;
	/**
	 * Last stroke width applied to the border layer; getBorderAnimator starts from it, and
	 * setBorderWidth keeps it current.
	 */
	public int currentBorderWidth;
	public final int defaultBackgroundPadding;
	/**
	 * Last inset applied to the mask and fill layers; getBackgroundPaddingAnimator starts from it,
	 * and setBackgroundPadding keeps it current.
	 */
	public int currentBackgroundPadding;
	public final int pressedBackgroundPadding;
	public final int captureColor;
	public final int progressBackgroundColor;
	public final int captureRippleColor;
	public final int acceptColor;
	public final int acceptRippleColor;
	/**
	 * The spinner diameter divided by the button size, 48dp / 72dp ≈ 0.67 from the pixel values,
	 * so progress mode scales the whole button down to the spinner's size.
	 */
	public final float progressScale;
	/**
	 * Fill color last written by the color animator, used as the start of the next color
	 * animation.
	 */
	public int currentColor;
	@Nullable
	public OnCaptureClickListener captureClickListener;
	@Nullable
	public OnAcceptClickListener acceptClickListener;

	public final AppCompatImageView acceptIcon;
	public final ProgressBar progressBar;

	@Nullable
	public Animator animator;
	@Nullable
	public Animator pressedAnimator;
	@Nullable
	public RippleDrawable ripple;
	@Nullable
	public Drawable rippleMask;
	@Nullable
	public GradientDrawable captureBorder;
	@Nullable
	public GradientDrawable colorBackground;

	public CameraButton(Context context) {
		this(context,null);
	}
	public CameraButton(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}
	public CameraButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		ButterKnife.bind(this);
		// Every size is given in dp and converted to pixels for this context.
		final int progressSize = PhoneDisplayUtils.dpToPx(48, context);
		buttonSize = PhoneDisplayUtils.dpToPx(72, context);
		defaultStrokeWidth = PhoneDisplayUtils.dpToPx(4, context);
		currentBorderWidth = defaultStrokeWidth;
		defaultBackgroundPadding = PhoneDisplayUtils.dpToPx(6, context);
		currentBackgroundPadding = defaultBackgroundPadding;
		pressedBackgroundPadding = PhoneDisplayUtils.dpToPx(8, context);
		progressScale = (float) progressSize / buttonSize;

		int progressColor;

		// attrs is null when the view is built from code, so only the resource defaults apply.
		if(attrs != null) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CameraButton);
			acceptColor = typedArray.getColor(0, getColor(R.color.green));
			acceptRippleColor = typedArray.getColor(1, getColor(R.color.white));
			progressColor = typedArray.getColor(5, getColor(R.color.material_blue));
			progressBackgroundColor = typedArray.getColor(4, getColor(R.color.white));
			captureColor = typedArray.getColor(2, getColor(R.color.white));
			captureRippleColor = typedArray.getColor(3, getColor(R.color.black_transparent_50));
			// The TypedArray is returned to the pool once all six colors have been read.
			typedArray.recycle();
		} else {
			acceptColor = getColor(R.color.green);
			acceptRippleColor = getColor(R.color.white);
			progressColor = getColor(R.color.material_blue);
			progressBackgroundColor = getColor(R.color.white);
			captureColor = getColor(R.color.white);
			captureRippleColor = getColor(R.color.black_transparent_50);

		}

		// The 48dp spinner and the 72dp check icon are stacked in the center. The icon starts
		// INVISIBLE and the spinner starts GONE, so the initial look is capture.
		ProgressBar progressBar = new ProgressBar(context);
		progressBar.setIndeterminateTintList(ColorStateList.valueOf(progressColor));
		LayoutParams progressParams = new LayoutParams(progressSize, progressSize);
		progressParams.gravity = Gravity.CENTER;
		addView(progressBar, progressParams);
		this.progressBar = progressBar;
		final int imageSize = buttonSize;
		AppCompatImageView imageView = new AppCompatImageView(context);
		final int imagePadding = PhoneDisplayUtils.dpToPx(16, context);
		LayoutParams imageParams = new LayoutParams(imageSize, imageSize);
		imageParams.gravity = Gravity.CENTER;
		imageView.setImageResource(R.drawable.ic_check);
		imageView.setPadding(imagePadding, imagePadding, imagePadding, imagePadding);
		addView(imageView, imageParams);
		acceptIcon = imageView;
		acceptIcon.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.GONE);

		// This must follow the color reads, because it paints the drawables with captureColor and
		// captureRippleColor.
		setUpBackground(context);

		// In hidden or progress mode a click does nothing.
		setOnClickListener(v -> {
			if(mode == MODE_ACCEPT) {
				if(acceptClickListener != null) {
					acceptClickListener.onAcceptClicked(this);
				}
			} else if (mode == MODE_CAPTURE) {
				if(captureClickListener != null) {
					captureClickListener.onCaptureClicked(this);
				}
			}
		});
	}

	/**
	 * AutoTransition runs fade-out, bounds change and fade-in one after another by default;
	 * ORDERING_TOGETHER runs them at the same time, in step with the property animators.
	 */
	private Transition getTransition() {
		AutoTransition transition = new AutoTransition();
		transition.setOrdering(TransitionSet.ORDERING_TOGETHER);
		return transition;
	}

	/**
	 * Insets the mask and fill layers equally inside the buttonSize square, so the ripple stays
	 * inside the fill. For example, 6dp of padding on 72dp leaves a 60dp fill, and 0 fills the
	 * whole square. setUpBackground must have run first.
	 */
	private void setBackgroundPadding(int padding) {
		currentBackgroundPadding = padding;
		rippleMask.setBounds(padding,padding,buttonSize-padding, buttonSize-padding);
		colorBackground.setBounds(padding,padding,buttonSize-padding, buttonSize-padding);
	}

	/**
	 * The stroke is always drawn in captureColor, so a width of 0 removes the ring entirely.
	 */
	private void setBorderWidth(int width) {
		currentBorderWidth = width;
		captureBorder.setStroke(width, captureColor);
	}

	/**
	 * Throws IllegalStateException if the drawable is not a RippleDrawable or lacks the mask,
	 * border or background layer. A border or background layer that is not a GradientDrawable
	 * fails its cast instead. It then applies the capture look and seeds the current* fields.
	 */
	private void setUpBackground(Context context) {
		Drawable backgroundDrawable = ContextCompat.getDrawable(context, R.drawable.camera_button_background);
		if(!(backgroundDrawable instanceof RippleDrawable)) {
			throw new IllegalStateException("Background image is in wrong format! Need RippleDrawable.");
		}
		ripple = (RippleDrawable) backgroundDrawable;
		rippleMask = ripple.findDrawableByLayerId(android.R.id.mask);
		captureBorder = (GradientDrawable) ripple.findDrawableByLayerId(R.id.border);
		colorBackground = (GradientDrawable) ripple.findDrawableByLayerId(R.id.background);
		if(rippleMask == null) {
			throw new IllegalStateException("No ripple mask defined in ripple drawable.");
		}
		if(captureBorder == null) {
			throw new IllegalStateException("No border defined in drawable.");
		}
		if(colorBackground == null) {
			throw new IllegalStateException("No background defined in drawable.");
		}
		setBackground(ripple);
		ripple.setColor(ColorStateList.valueOf(captureRippleColor));
		colorBackground.setColor(captureColor);
		setBackgroundPadding(defaultBackgroundPadding);
		setBorderWidth(defaultStrokeWidth);
		currentColor = captureColor;
	}

	/**
	 * The start value is read when the animator is created, not when it starts, so build it right
	 * before playing it.
	 */
	public final ValueAnimator getBackgroundPaddingAnimator(int newPadding) {
		ValueAnimator paddingAnimator = ValueAnimator.ofInt(currentBackgroundPadding, newPadding);
		paddingAnimator.addUpdateListener(valueAnimator -> {
			int padding = (int) valueAnimator.getAnimatedValue();
			setBackgroundPadding(padding);
		});
		return paddingAnimator;
	}

	public final ValueAnimator getBorderAnimator(int newBorderWidth) {
		ValueAnimator borderAnimator = ValueAnimator.ofInt(currentBorderWidth, newBorderWidth);
		borderAnimator.addUpdateListener(valueAnimator -> {
			int width = (int) valueAnimator.getAnimatedValue();
			setBorderWidth(width);
		});
		return borderAnimator;
	}

	public final int getColor(int color) {
		return ContextCompat.getColor(getContext(), color);
	}

	/**
	 * ofArgb interpolates in ARGB and drives GradientDrawable.setColor through the "color"
	 * property, while the listener mirrors each frame into currentColor.
	 */
	public final ObjectAnimator getColorAnimator(@ColorInt int newColor) {
		ObjectAnimator colorAnimator = ObjectAnimator.ofArgb(colorBackground, "color", currentColor, newColor);
		colorAnimator.addUpdateListener(valueAnimator -> currentColor = (int) valueAnimator.getAnimatedValue());
		return colorAnimator;
	}

	/**
	 * Only end values are given, so the scale animates from whatever scaleX and scaleY the view
	 * has when it starts.
	 */
	public final Animator getScaleAnimator(float scale) {
		final AnimatorSet animatorSet = new AnimatorSet();
		final Animator scaleXAnimator = ObjectAnimator.ofFloat(this, "scaleX", scale);
		final Animator scaleYAnimator = ObjectAnimator.ofFloat(this, "scaleY", scale);
		animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
		return animatorSet;
	}

	/**
	 * Shrinks to scale 0, then resets the fill, inset and children to the capture look and sets
	 * the view GONE.
	 */
	public void hide() {
		if(!setMode(MODE_HIDDEN)) {
			return;
		}
		stopAnimations();
		// Jumps any pending layout transition to its end before the view scales away.
		TransitionManager.endTransitions(this);
		Animator animator = getScaleAnimator(0);
		// onAnimationEnd also runs when stopAnimations cancels this animator, so a following show
		// call gets the reset and GONE state before it makes the view visible again.
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				colorBackground.setColor(captureColor);
				currentColor = captureColor;
				acceptIcon.setVisibility(View.INVISIBLE);
				progressBar.setVisibility(View.GONE);
				setBackgroundPadding(defaultBackgroundPadding);
				setVisibility(View.GONE);
			}
		});
		this.animator = animator;
		this.animator.start();

	}

	/**
	 * Shrinks to progressScale, drops the border and inset to 0 and fades the fill to
	 * progressBackgroundColor behind the spinner.
	 */
	public void showProgress() {
		if(!setMode(MODE_PROGRESS)) {
			return;
		}
		stopAnimations();
		// This is needed after hide, which leaves the view GONE.
		if(!isShown()) {
			setVisibility(View.VISIBLE);
		}
		// Starting the transition before the child visibility changes lets the spinner and icon
		// fade instead of popping.
		TransitionManager.beginDelayedTransition(this, getTransition());
		progressBar.setVisibility(View.VISIBLE);
		acceptIcon.setVisibility(View.INVISIBLE);
		// Uses the capture fill color for the ripple in this mode.
		ripple.setColor(ColorStateList.valueOf(captureColor));
		final AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(
				getBorderAnimator(0),
				getScaleAnimator(progressScale),
				getBackgroundPaddingAnimator(0),
				getColorAnimator(progressBackgroundColor)
		);
		animator = animatorSet;
		animator.start();
	}

	/**
	 * Grows back to scale 1 with a full accept-colored fill, no border, and the check icon shown.
	 */
	public void showAccept() {
		if(!setMode(MODE_ACCEPT)) {
			return;
		}
		stopAnimations();
		if(!isShown()) {
			setVisibility(View.VISIBLE);
		}
		TransitionManager.beginDelayedTransition(this, getTransition());
		// This needs layout params, meaning the view sits in a parent. Switching to WRAP_CONTENT
		// is animated by the delayed transition started above.
		ViewGroup.LayoutParams params = getLayoutParams();
		params.height = LayoutParams.WRAP_CONTENT;
		params.width = LayoutParams.WRAP_CONTENT;
		setLayoutParams(params);
		progressBar.setVisibility(View.GONE);
		acceptIcon.setVisibility(View.VISIBLE);
		ripple.setColor(ColorStateList.valueOf(acceptRippleColor));
		final AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(
				getBorderAnimator(0),
				getScaleAnimator(1),
				getBackgroundPaddingAnimator(0),
				getColorAnimator(acceptColor)
		);
		this.animator = animatorSet;
		animator.start();
	}

	/**
	 * Restores the fixed buttonSize square, the default border and inset, scale 1 and the capture
	 * fill.
	 */
	public void showCapture() {
		if (!setMode(MODE_CAPTURE)) {
			return;
		}
		stopAnimations();
		if(!isShown()) {
			setVisibility(View.VISIBLE);
		}
		TransitionManager.beginDelayedTransition(this, getTransition());
		ViewGroup.LayoutParams params = getLayoutParams();
		params.height = params.width = buttonSize;
		setLayoutParams(params);
		acceptIcon.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.GONE);
		ripple.setColor(ColorStateList.valueOf(captureRippleColor));
		final AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(
				getBorderAnimator(defaultStrokeWidth),
				getScaleAnimator(1),
				getBackgroundPaddingAnimator(defaultBackgroundPadding),
				getColorAnimator(captureColor)
		);

		this.animator = animatorSet;
		animator.start();
	}

	/**
	 * Returns false when newMode equals the current mode; every show and hide call uses this to
	 * ignore repeats, such as hide after hide.
	 */
	public final boolean setMode(int newMode) {
		if(this.mode == newMode) {
			return false;
		}
		this.mode = newMode;
		return true;
	}


	public void setOnCaptureClickListener(@Nullable OnCaptureClickListener onCaptureClickListener) {
		this.captureClickListener = onCaptureClickListener;
	}

	public void setOnAcceptClickListener(@Nullable OnAcceptClickListener onAcceptClickListener) {
		this.acceptClickListener = onAcceptClickListener;
	}

	/**
	 * cancel, unlike end, leaves properties at their mid-animation values; the current* fields
	 * hold those values, so the next animators start from there.
	 */
	public void stopAnimations() {
		if(animator != null && animator.isRunning()) {
			animator.cancel();
		}
		if(pressedAnimator != null && pressedAnimator.isRunning()) {
			pressedAnimator.cancel();
		}
	}

	/**
	 * Only capture mode reacts to presses. A running mode animator is first jumped to its end
	 * values.
	 */
	@Override
	public void setPressed(boolean pressed) {
		super.setPressed(pressed);
		if(mode != MODE_CAPTURE) {
			return;
		}
		if(animator != null && animator.isRunning()) {
			// The mode and press animators both write the background padding, so leaving the mode
			// animator running would keep overwriting the press.
			animator.end();
		}
		if(pressedAnimator != null && pressedAnimator.isRunning()) {
			pressedAnimator.cancel();
		}
		// Pressing grows the inset from the current value to 8dp, shrinking the fill, and
		// releasing returns it to 6dp.
		pressedAnimator = getBackgroundPaddingAnimator(pressed ? pressedBackgroundPadding : defaultBackgroundPadding);
		if(pressed) {
			pressedAnimator.setInterpolator(pressInterpolator);
		}
		pressedAnimator.start();
	}
}
