/*
 * Shows upload status by swapping between a progress view and an animated leaf drawable, with a
 * status text line. Callers drive it through onStateChange. The listener given with the latest
 * call is stored and fires when the drawable's repeats finish or when the state-2 shrink ends.
 * Every show and hide goes through animateIn or animateOut, which scale and fade a view to full
 * size or to zero. AnimationCallback counts drawable ends and restarts the drawable between plays.
 */
package com.lanrotro.plantix.diagnosis.ui;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.diagnosis.R;

public class PhotoUploadAnimation extends ConstraintLayout {
	/**
	 * Shared by every scale and fade here.
	 */
	public static final Interpolator INTERPOLATOR = new FastOutSlowInInterpolator();
	@BindView(R.id.upload_photo_animation_img) public AppCompatImageView detectionAnimationView;
	@BindView(R.id.upload_photo_animation_progress) public View uploadProgress;
	@BindView(R.id.upload_status_text) public TextView uploadStatusText;

	/**
	 * Last string resource id requested for the status text. It stays 0 until the first
	 * setUploadText.
	 */
	public int currentText;
	public Animatable2Compat detectionAnimation;
	/**
	 * The drawable plays two full times per state-1 run.
	 */
	public final AnimationCallback animationCallback = new AnimationCallback(2);

	public OnAnimationEndListener onAnimationEndListener;

	public PhotoUploadAnimation(final Context context) {
		super(context);
		init(context);
	}

	public PhotoUploadAnimation(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PhotoUploadAnimation(final Context context, final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * Animates scale and alpha to 1 from the view's current values, on a hardware layer while
	 * running. The optional runnable is called from the end action.
	 */
	public final void animateIn(@NonNull final View view, @Nullable final Runnable onAnimationEnds) {
		final ViewPropertyAnimatorCompat animation = ViewCompat.animate(view);
		animation.scaleX(1)
				.scaleY(1)
				.alpha(1)
				.setInterpolator(INTERPOLATOR)
				.withLayer()
				.withEndAction(() -> {
					if (onAnimationEnds != null) {
						onAnimationEnds.run();
					}
				}).start();
	}

	/**
	 * Mirror of animateIn toward scale 0 and alpha 0. Visibility is not changed, so the view keeps
	 * its layout space.
	 */
	public final void animateOut(@NonNull final View view, @Nullable final Runnable onAnimationEnds) {
		final ViewPropertyAnimatorCompat animation = ViewCompat.animate(view);
		animation.scaleX(0)
				.scaleY(0)
				.alpha(0)
				.setInterpolator(INTERPOLATOR)
				.withLayer()
				.withEndAction(() -> {
					if (onAnimationEnds != null) {
						onAnimationEnds.run();
					}
				}).start();
	}

	public final void init(final Context context) {
		inflate(context, R.layout.upload_photo_animation, this);
		ButterKnife.bind(this);
		// The same drawable is shown in the image view and kept as the Animatable2Compat that
		// state 1 starts and AnimationCallback restarts.
		final AnimatedVectorDrawableCompat leaf = AnimatedVectorDrawableCompat.create(context, 2131230828);

		detectionAnimationView.setImageDrawable(leaf);
		detectionAnimation = leaf;
		// Everything starts at scale 0. The container itself grows in only on state 0.
		detectionAnimationView.setScaleX(0);
		detectionAnimationView.setScaleY(0);
		uploadProgress.setScaleX(0);
		uploadProgress.setScaleY(0);
		setScaleX(0);
		setScaleY(0);
	}

	// state 0 shows the upload progress, 1 runs the detection animation, 2 hides both
	public final void onStateChange(final int state, @Nullable final OnAnimationEndListener onAnimationEndListener) {
		// The field is replaced on each call, so the listener given with the latest call is the
		// one notified when an earlier animation finishes.
		this.onAnimationEndListener = onAnimationEndListener;
		switch (state) {
			case 0:
				animateIn(this, null);
				setUploadText(2131886473);
				animateOut(detectionAnimationView, null);
				animateIn(uploadProgress, null);
				break;
			case 1:
				// Resetting the counter gives each state-1 run its full two plays again.
				animationCallback.repeatCount = 0;
				setUploadText(2131886471);
				// Chained steps: the progress shrinks, then the image grows, then the drawable
				// starts.
				animateOut(uploadProgress, () -> animateIn(detectionAnimationView, () -> {
					// Unregistering before registering leaves this callback registered once on the
					// drawable.
					detectionAnimation.unregisterAnimationCallback(animationCallback);
					detectionAnimation.registerAnimationCallback(animationCallback);
					((Animatable) detectionAnimation).start();
				}));
				break;
			case 2:
				animateOut(detectionAnimationView, null);
				// Only the progress shrink reports completion. The image shrink runs alongside it.
				animateOut(uploadProgress, () -> {
					if (onAnimationEndListener != null) {
						onAnimationEndListener.animationEnds();
					}
				});
				break;
		}
	}

	private void setUploadText(@StringRes final int textRes) {
		if (currentText != textRes) {
			currentText = textRes;
			// The posted action reads currentText when it runs, so if a newer id is set before
			// then, the newer one is shown.
			uploadStatusText.post(() -> uploadStatusText.setText(currentText));
		}
	}

	public interface OnAnimationEndListener {
		void animationEnds();
	}

	/**
	 * Tracks drawable ends for one state-1 run and restarts the drawable until maxRepeatCount ends
	 * are reached.
	 */
	public class AnimationCallback extends Animatable2Compat.AnimationCallback {
		public final int maxRepeatCount;
		public int repeatCount = 0;

		public AnimationCallback(final int maxRepeatCount) {
			this.maxRepeatCount = maxRepeatCount;
		}

		@Override
		public void onAnimationEnd(final Drawable drawable) {
			super.onAnimationEnd(drawable);
			// With maxRepeatCount 2, the first end makes repeatCount 1, restarts the drawable
			// after 100 ms and switches the text. The second end makes it 2, unregisters this
			// callback and calls the listener.
			repeatCount++;
			if (repeatCount >= maxRepeatCount) {
				detectionAnimation.unregisterAnimationCallback(animationCallback);

				if (onAnimationEndListener != null) {
					onAnimationEndListener.animationEnds();
				}
			} else {
				detectionAnimationView.postDelayed(((Animatable) drawable)::start, 100);
				if (repeatCount == 1) {
					setUploadText(2131886472);
				}
			}
		}
	}
}
