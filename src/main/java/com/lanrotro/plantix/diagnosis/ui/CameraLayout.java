/*
 * The camera screen's root layout, holding the preview, the close button, the capture button and
 * its text, the hint, flash, help and gallery controls, the upload animation, its background and
 * the result image. The child views are bound in onFinishInflate, so the other methods work only
 * after inflation. Most helpers fade a view in or out and change its visibility at the start or
 * end of the fade. The close button is shrunk to zero, given a new icon and grown back.
 */
package com.lanrotro.plantix.diagnosis.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.diagnosis.R;
import com.lanrotro.plantix.ui.animation.AnimationUtil;

public class CameraLayout extends ConstraintLayout {
	private final Interpolator overshootInterpolator = new OvershootInterpolator();
	@BindView(R.id.camera_preview_container) public CameraPreviewContainer cameraPreviewContainer;
	@BindView(R.id.camera_close_button) public AppCompatImageView closeBtn;
	@BindView(R.id.camera_target_Frame) public TargetFrameView targetFrameView;
	@BindView(R.id.camera_capture_button) public CameraButton captureButton;
	@BindView(R.id.camera_capture_button_text) public TextView captureButtonText;
	@BindView(R.id.camera_hint_text) public TextView cameraHint;
	@BindView(R.id.camera_help_button) public View helpButton;
	@BindView(R.id.camera_gallery_button) public View galleryButton;
	@BindView(R.id.camera_flash_button) public ImageView flashButton;
	@BindView(R.id.camera_uploadAnimation) public PhotoUploadAnimation uploadAnimation;
	@BindView(R.id.camera_uploadAnimationBackground) public View uploadAnimationBackground;
	@BindView(R.id.camera_result_image) public ImageView resultImageView;
	/**
	 * Stops showCloseIcon from repeating its swap animation; nothing in this class clears it.
	 */
	public boolean isCloseIconShown = false;
	public boolean isRunningFinishAnimation;
	public boolean isFlashSet;
	/**
	 * Starts at -1, which matches no mode, so the first setFlashModeIcon call always sets an icon.
	 */
	public int currentFlashMode = -1;

	public CameraLayout(Context context) {
		super(context);
	}

	public CameraLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CameraLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Index 0 puts the preview beneath the container's other children. The target frame animates
	 * in on an animation frame at least 20ms later.
	 */
	public void bindPreview(View previewView) {
		cameraPreviewContainer.addView(previewView,0);
		cameraPreviewContainer.postOnAnimationDelayed(targetFrameView::animateIn, 20);
	}

	/**
	 * The visibility check makes repeated calls harmless; the view turns GONE only once it has
	 * faded to alpha 0.
	 */
	public final void hideResultImageView() {
		if(resultImageView.getVisibility() == VISIBLE) {
			ViewPropertyAnimatorCompat animatorCompat = ViewCompat.animate(resultImageView);
			animatorCompat.alpha(0);
			animatorCompat.withEndAction(() -> resultImageView.setVisibility(GONE));
			animatorCompat.start();
		}
	}

	/**
	 * The spinner-style animation and its dimming background are faded out together, and the
	 * background turns GONE once it reaches alpha 0.
	 */
	public final void hideUploadAnimation() {
		if(uploadAnimation.getVisibility() == VISIBLE) {
			AnimationUtil.animateOut(uploadAnimation);
			ViewPropertyAnimatorCompat animatorCompat = ViewCompat.animate(uploadAnimationBackground);
			animatorCompat.alpha(0);
			animatorCompat.withEndAction(() -> uploadAnimationBackground.setVisibility(GONE));
			animatorCompat.start();
		}
	}

	/**
	 * Grows the close button back to scale 1 with the back arrow on the next frame and enables it;
	 * it does not reset isCloseIconShown.
	 */
	void restoreBackIcon() {
		closeBtn.setImageResource(R.drawable.ic_arrow_back);
		closeBtn.postOnAnimation(() -> {
			ViewCompat.animate(closeBtn)
					.scaleY(1)
					.scaleX(1)
					.setDuration(200)
					.start();
			closeBtn.setEnabled(true);
		});
	}

	/**
	 * After 200ms on the upload animation's frame timing, clears isRunningFinishAnimation, then
	 * runs the continuation.
	 */
	void postFinishAnimation(Runnable continueRunnable) {
		uploadAnimation.postOnAnimationDelayed(() -> {
			isRunningFinishAnimation = false;
			continueRunnable.run();
		}, 200);
	}

	public void setResultImageBitmap(Bitmap resultImage) {
		resultImageView.setImageBitmap(resultImage);
	}

	public void setResultImageUri(Uri uri) {
		resultImageView.setImageURI(uri);
	}

	/**
	 * The button is disabled while it shrinks so it cannot be tapped mid-swap. The icon is changed
	 * at scale 0, and the button grows back on the next frame.
	 */
	public final void showCloseIcon() {
		if(!isCloseIconShown) {
			isCloseIconShown = true;
			closeBtn.setEnabled(false);
			ViewPropertyAnimatorCompat animator = ViewCompat.animate(closeBtn);
			animator.scaleY(0);
			animator.scaleX(0);
			animator.setDuration(200);
			animator.withEndAction(() -> {
				closeBtn.setImageResource(R.drawable.ic_close);
				closeBtn.postOnAnimation(() -> {
					ViewCompat.animate(closeBtn)
							.scaleY(1)
							.scaleX(1)
							.setDuration(200)
							.start();
					closeBtn.setEnabled(true);
				});
			});
			animator.start();
		}
	}

	void showUploadBackground() {
		// Cancelling drops a running fade-out; ViewPropertyAnimator skips withEndAction on cancel,
		// so that fade cannot set the background GONE after it is shown.
		ViewCompat.animate(uploadAnimationBackground).cancel();
		uploadAnimationBackground.setAlpha(1f);
		uploadAnimationBackground.setVisibility(VISIBLE);
	}


	/**
	 * Visibility is set when the fade starts, and alpha goes to 1 from its current value, which is
	 * 0 after hideResultImageView.
	 */
	public final void showResultImageView() {
		if(resultImageView.getVisibility() != VISIBLE) {
			ViewPropertyAnimatorCompat animatorCompat = ViewCompat.animate(resultImageView);
			animatorCompat.alpha(1);
			animatorCompat.withStartAction(() -> resultImageView.setVisibility(VISIBLE));
			animatorCompat.start();
		}
	}

	@UiThread
	public void setFlashModeIcon(int flashMode) {
		// Set even when the mode is unchanged, so it records that some mode has been applied.
		isFlashSet = true;
		if(currentFlashMode == flashMode) {
			return;
		}
		currentFlashMode = flashMode;
		// 0 shows the auto icon, 1 the on icon, and any other value the off icon; for example, 2
		// or -5 both give ic_flash_off.
		switch (flashMode) {
			case 0: {
				flashButton.setImageResource(R.drawable.ic_flash_auto);
				break;
			}
			case 1: {
				flashButton.setImageResource(R.drawable.ic_flash_on);
				break;
			}
			default: {
				flashButton.setImageResource(R.drawable.ic_flash_off);
				break;
			}
		}

	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// Children exist only after inflation, so binding has to happen here rather than in a
		// constructor; the flash button then starts disabled.
		ButterKnife.bind(this);
		flashButton.setEnabled(false);
	}
}
