/*
 * A ConstraintLayout that switches the camera screen between its visual states: idle, capture in
 * progress, result shown, feedback, upload and the final upload animation. Each state method
 * enables or disables the capture, gallery and help buttons and shows or hides views through
 * animateIn/animateOut or alpha fades. Shared flags (isCloseIconShown, isFlashSet, isPreviewBound,
 * isRunningFinishAnimation) stop repeated calls from restarting animations and keep the flash
 * button hidden until a flash mode has been set. The binding is created in onFinishInflate, so the
 * other methods can only run after inflation. A showTutorial call made before bindPreview is
 * stored and replayed once the preview is bound.
 */
package com.lanrotro.plantix.diagnosis_camera.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.camera.core.ImageCapture;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.lanrotro.plantix.camera_ml.QualityHint;
import com.lanrotro.plantix.diagnosis_camera.databinding.ActivityCameraBinding;
import com.lanrotro.plantix.ui.utils.UiUtils;

public class CameraLayout extends ConstraintLayout {

    /**
     * Null until onFinishInflate runs, so any state method called earlier throws a
     * NullPointerException.
     */
    public ActivityCameraBinding binding;
    /**
     * Records which drawable the close button shows. The starting value of false means the back
     * icon. showCloseIcon and showBackIcon animate only when this value changes.
     */
    public boolean isCloseIconShown = false;
    public boolean isRunningFinishAnimation;
    /**
     * Set by setFlashModeIcon. Until then the state methods never animate the flash button in or
     * out.
     */
    public boolean isFlashSet;
    /**
     * No ImageCapture flash mode constant is -1, so the first setFlashModeIcon call always sets an
     * icon.
     */
    public int currentFlashMode = -1;
    /**
     * Holds one deferred action. A second showTutorial call before binding replaces the first.
     * bindPreview posts it once and then clears it.
     */
    public Runnable pendingRunnableAfterPreviewBind;
    public boolean isPreviewBound;

    public CameraLayout(Context context) {
        super(context);
    }

    public CameraLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation, so the binding cannot be created in the
        // constructors.
        binding = ActivityCameraBinding.bind(this);
        // Stays disabled until enableFlashButton is called.
        binding.cameraFlashButton.setEnabled(false);
        // Returning true consumes every touch on the tutorial overlay, so views underneath get no
        // input while it is visible, even at zero alpha.
        binding.tutorialBackground.setOnTouchListener((view, motionEvent) -> true);
    }

    /**
     * Returns to the live camera state. animated=true shows the capture icon; false calls
     * showProgress(true) on the capture button instead.
     */
    public void showIdle(boolean animated) {
        binding.cameraCaptureButton.setEnabled(true);
        binding.cameraGalleryButton.setEnabled(true);
        binding.cameraHelpButton.setEnabled(true);
        if (animated) {
            binding.cameraCaptureButton.showCapture();
        } else {
            binding.cameraCaptureButton.showProgress(true);
        }
        showBackIcon();
        binding.cameraTargetFrame.animateIn(false);
        hideResultImageView();
        // The flash button returns only if a mode was set and enableFlashButton left it enabled.
        if (isFlashSet && binding.cameraFlashButton.isEnabled()) {
            animateIn(binding.cameraFlashButton);
        }
        hideUploadAnimation();
        animateIn(binding.cameraHelpButton);
        animateIn(binding.cameraGalleryButton);
        binding.qualityFeedbackHint.show();
    }

    /**
     * Starts the upload animation before it is faded in, and shows the result image behind it.
     */
    public void showImageUpload() {
        binding.cameraCaptureButton.setEnabled(false);
        binding.cameraCaptureButton.hide();
        binding.cameraTargetFrame.animateOut();
        binding.cameraUploadAnimation.onStartUpload();
        showResultImageView();
        // The flash button is animated out only when a mode was set, because only then could it
        // have been shown.
        if (isFlashSet) {
            animateOut(binding.cameraFlashButton);
        }
        showUploadAnimation();
        animateOut(binding.cameraHelpButton);
        animateOut(binding.cameraGalleryButton);
        binding.qualityFeedbackHint.dismiss();
    }

    /**
     * The target frame, gallery and help buttons are hidden, and the capture button is disabled
     * while it shows progress.
     */
    public void showCaptureImageProgress() {
        binding.cameraTargetFrame.animateOut();
        showCloseIcon();
        binding.cameraCaptureButton.setEnabled(false);
        binding.cameraCaptureButton.showProgress(false);
        hideResultImageView();
        if (isFlashSet) {
            animateOut(binding.cameraFlashButton);
        }
        hideUploadAnimation();
        animateOut(binding.cameraHelpButton);
        animateOut(binding.cameraGalleryButton);
        binding.qualityFeedbackHint.dismiss();
    }

    /**
     * Like showResultImage, but the capture button is hidden and disabled, so the user cannot
     * accept the result.
     */
    public void showFeedback() {
        binding.cameraTargetFrame.animateOut();
        showCloseIcon();
        binding.cameraCaptureButton.setEnabled(false);
        binding.cameraCaptureButton.hide();
        showResultImageView();
        if (isFlashSet) {
            animateOut(binding.cameraFlashButton);
        }
        hideUploadAnimation();
        animateOut(binding.cameraHelpButton);
        animateOut(binding.cameraGalleryButton);
        binding.qualityFeedbackHint.dismiss();
    }

    /**
     * The capture button stays enabled but shows the accept icon, so the next tap confirms the
     * shown result.
     */
    public void showResultImage() {
        binding.cameraTargetFrame.animateOut();
        binding.cameraCaptureButton.setEnabled(true);
        binding.cameraCaptureButton.showAccept();
        showCloseIcon();
        showResultImageView();
        if (isFlashSet) {
            animateOut(binding.cameraFlashButton);
        }
        hideUploadAnimation();
        animateOut(binding.cameraHelpButton);
        animateOut(binding.cameraGalleryButton);
        binding.qualityFeedbackHint.dismiss();
    }

    /**
     * The flag is set at once, so a second call during the 400 ms swap does nothing. The button is
     * disabled until it has scaled back up, so taps during the swap are ignored.
     */
    public final void showCloseIcon() {
        if (!isCloseIconShown) {
            isCloseIconShown = true;
            binding.cameraCloseButton.setEnabled(false);
            ViewCompat.animate(binding.cameraCloseButton).scaleY(0.0f).scaleX(0.0f)
                    .setDuration(200)
                    .withEndAction(() -> {
                        binding.cameraCloseButton.setImageResource(com.lanrotro.plantix.res.R.drawable.ic_actionbar_close);
                        // The scale-up starts on the next animation frame, after the end action
                        // that swapped the drawable has returned.
                        binding.cameraCloseButton.postOnAnimation(() -> {
                            ViewCompat.animate(binding.cameraCloseButton).scaleY(1.0f).scaleX(1.0f)
                                    .setDuration(200)
                                    .start();
                            binding.cameraCloseButton.setEnabled(true);
                        });
                    })
                    .start();
        }
    }

    /**
     * Mirrors showCloseIcon: it shrinks the button, swaps in the back drawable, then grows it
     * again. It acts only when the close icon is currently shown.
     */
    public final void showBackIcon() {
        if (isCloseIconShown) {
            isCloseIconShown = false;
            binding.cameraCloseButton.setEnabled(false);
            ViewCompat.animate(binding.cameraCloseButton).scaleY(0.0f).scaleX(0.0f)
                    .setDuration(200)
                    .withEndAction(() -> {
                        binding.cameraCloseButton.setImageResource(com.lanrotro.plantix.res.R.drawable.ic_actionbar_back);
                        binding.cameraCloseButton.postOnAnimation(() -> {
                            ViewCompat.animate(binding.cameraCloseButton).scaleY(1.0f).scaleX(1.0f)
                                    .setDuration(200)
                                    .start();
                            binding.cameraCloseButton.setEnabled(true);
                        });
                    })
                    .start();
        }
    }

    /**
     * Visibility is checked on the animation view, not on its background. The background becomes
     * VISIBLE when its fade starts.
     */
    public final void showUploadAnimation() {
        if (binding.cameraUploadAnimation.getVisibility() != VISIBLE) {
            animateIn(binding.cameraUploadAnimation);
            ViewCompat.animate(binding.cameraUploadAnimationBackground).alpha(1.f)
                    .withStartAction(() -> binding.cameraUploadAnimationBackground.setVisibility(VISIBLE))
                    .start();
        }
    }

    /**
     * The background becomes GONE only after its fade-out ends, so it stays drawn while it fades.
     */
    public final void hideUploadAnimation() {
        if (binding.cameraUploadAnimation.getVisibility() == VISIBLE) {
            animateOut(binding.cameraUploadAnimation);
            ViewCompat.animate(binding.cameraUploadAnimationBackground).alpha(0.f)
                    .withEndAction(() -> binding.cameraUploadAnimationBackground.setVisibility(GONE))
                    .start();
        }
    }

    /**
     * The image becomes visible when the fade starts, so the fade to alpha 1 can be seen.
     */
    public final void showResultImageView() {
        if (binding.cameraResultImage.getVisibility() != VISIBLE) {
            ViewCompat.animate(binding.cameraResultImage)
                    .alpha(1.f)
                    .withStartAction(() -> binding.cameraResultImage.setVisibility(VISIBLE))
                    .start();
        }
    }

    /**
     * The image stays VISIBLE during the fade and becomes GONE when it ends.
     */
    public final void hideResultImageView() {
        if (binding.cameraResultImage.getVisibility() == VISIBLE) {
            ViewCompat.animate(binding.cameraResultImage)
                    .alpha(0.f)
                    .withEndAction(() -> binding.cameraResultImage.setVisibility(GONE))
                    .start();
        }
    }

    /**
     * Calls made while the animation runs are ignored, and their runnables never run. The flag is
     * cleared, and onFinishedRunnable runs, 200 ms after the upload animation reports its end.
     */
    public void showFinishAnimation(boolean isRelevantImage, @NonNull Runnable onFinishedRunnable) {
        if (!isRunningFinishAnimation) {
            isRunningFinishAnimation = true;
            PhotoUploadAnimation.OnAnimationEndListener finishListener = () -> {
                binding.cameraUploadAnimation.postOnAnimationDelayed(() -> {
                    isRunningFinishAnimation = false;
                    onFinishedRunnable.run();
                }, 200);
            };
            // isRelevantImage chooses between the success and the failure ending, and both use the
            // same listener.
            if (isRelevantImage) {
                binding.cameraUploadAnimation.onDetectionSuccess(finishListener);
            } else {
                binding.cameraUploadAnimation.onDetectionFailed(finishListener);
            }
        }
    }

    /**
     * isFlashSet becomes true even when the mode is unchanged. Any value other than AUTO or ON,
     * including unknown ones, shows the flash-off icon.
     */
    public void setFlashModeIcon(int flashMode) {
        isFlashSet = true;
        if (currentFlashMode != flashMode) {
            currentFlashMode = flashMode;
            switch (flashMode) {
                case ImageCapture.FLASH_MODE_AUTO:
                    binding.cameraFlashButton.setImageResource(com.lanrotro.plantix.diagnosis_camera.R.drawable.ic_flash_auto);
                    break;

                case ImageCapture.FLASH_MODE_ON:
                    binding.cameraFlashButton.setImageResource(com.lanrotro.plantix.diagnosis_camera.R.drawable.ic_flash_on);
                    break;

                case ImageCapture.FLASH_MODE_OFF:
                default:
                    binding.cameraFlashButton.setImageResource(com.lanrotro.plantix.diagnosis_camera.R.drawable.ic_flash_off);
                    break;
            }
        }
    }

    /**
     * The preview goes at index 0 of the container. After a 20 ms delay the target frame animates
     * in and any deferred tutorial is posted once.
     */
    public void bindPreview(@NonNull View previewView) {
        isPreviewBound = true;
        binding.cameraPreviewContainer.bindPreview(previewView);
        binding.cameraPreviewContainer.postOnAnimationDelayed(() -> {
            binding.cameraTargetFrame.animateIn(false);
            if (pendingRunnableAfterPreviewBind != null) {
                // Posted, not run directly. Because isPreviewBound is already true, the replayed
                // showTutorial proceeds instead of deferring again.
                post(pendingRunnableAfterPreviewBind);
                pendingRunnableAfterPreviewBind = null;
            }
        }, 20);
    }

    /**
     * The target frame is tinted with the hint's colour, and the feedback hint is updated and
     * shown.
     */
    public void bindQualityHint(@NonNull QualityHint qualityHint) {
        binding.cameraTargetFrame.setCurrentColor(ContextCompat.getColor(getContext(), getColorResFromHint(qualityHint)));
        binding.qualityFeedbackHint.bindHint(qualityHint);
        binding.qualityFeedbackHint.show();
    }

    /**
     * MOVE_CLOSER and BLURRY map to the bad colour, and GOOD_PICTURE maps to the good one. Every
     * other value, including NO_CROP_IN_FOCUS and TUTORIAL, falls to white.
     */
    @ColorRes
    public final int getColorResFromHint(@NonNull QualityHint qualityHint) {
        int colorRes;
        switch (qualityHint) {
            case MOVE_CLOSER:
            case BLURRY:
                colorRes = com.lanrotro.plantix.diagnosis_camera.R.color.quality_hint_bad;
                break;

            case GOOD_PICTURE:
                colorRes = com.lanrotro.plantix.diagnosis_camera.R.color.quality_hint_good;
                break;

            case NO_CROP_IN_FOCUS:
            default:
                colorRes = com.lanrotro.plantix.ui.R.color.white;
                break;
        }
        return colorRes;
    }

    public boolean isRunningFinishAnimation() {
        return isRunningFinishAnimation;
    }

    public void setResultImageUri(@NonNull Uri imageUri) {
        binding.cameraResultImage.setImageURI(imageUri);
    }

    public void setResultImageBitmap(@NonNull Bitmap bitmap) {
        binding.cameraResultImage.setImageBitmap(bitmap);
    }

    /**
     * The visibility check keeps a visible button from being animated in again.
     */
    public void enableFlashButton() {
        binding.cameraFlashButton.setEnabled(true);
        if (binding.cameraFlashButton.getVisibility() != VISIBLE) {
            animateIn(binding.cameraFlashButton);
        }
    }

    /**
     * The button is disabled at once but shrinks out only if it is visible. The disabled state
     * keeps showIdle from bringing it back.
     */
    public void disableFlashButton() {
        binding.cameraFlashButton.setEnabled(false);
        if (binding.cameraFlashButton.getVisibility() == VISIBLE) {
            animateOut(binding.cameraFlashButton);
        }
    }

    /**
     * Runs in order: idle state, overlay armed, target hint faded in around the frame, a 6 s
     * pause, hint faded out while the frame resizes, then overlay, tutorial quality hint and chat
     * tooltip. The tooltip button dismisses everything and then runs tutorialFinishedRunnable.
     */
    public void showTutorial(Runnable tutorialFinishedRunnable) {
        if (!isPreviewBound) {
            pendingRunnableAfterPreviewBind = () -> showTutorial(tutorialFinishedRunnable);
            return;
        }
        showIdle(true);
        binding.qualityFeedbackHint.dismiss();

        // The overlay becomes VISIBLE at alpha 0 so its touch-consuming listener blocks input
        // straight away, before it fades in later.
        binding.tutorialBackground.setVisibility(VISIBLE);
        binding.tutorialBackground.setAlpha(0.f);

        binding.cameraCaptureButton.setEnabled(false);
        binding.cameraGalleryButton.setEnabled(false);
        binding.cameraHelpButton.setEnabled(false);

        Runnable showChatTooltipRunnable = () -> {
            // The frame returns to fixed dp values converted to pixels, starting when the 6 s
            // delayed fade-out begins.
            ViewCompat.animate(binding.targetHint)
                    .setStartDelay(6000)
                    .alpha(0.f)
                    .withStartAction(() -> binding.cameraTargetFrame.animateFrameSize(
                            (int) UiUtils.dpToPx(56),
                            (int) UiUtils.dpToPx(76),
                            (int) UiUtils.dpToPx(48)))
                    .withEndAction(() -> {
                        binding.targetHint.setVisibility(GONE);
                        ViewCompat.animate(binding.tutorialBackground).alpha(1.f).start();
                        binding.qualityFeedbackHint.show();
                        bindQualityHint(QualityHint.TUTORIAL);
                        // The listener is set again each time the tutorial reaches this point,
                        // replacing any earlier one.
                        binding.chatboxTooltipp.setOnButtonClickListener(view -> {
                            binding.chatboxTooltipp.dismiss();
                            ViewCompat.animate(binding.tutorialBackground).alpha(0.f)
                                    .withEndAction(() -> {
                                        binding.tutorialBackground.setVisibility(GONE);
                                        tutorialFinishedRunnable.run();
                                    })
                                    .start();
                        });
                        binding.chatboxTooltipp.show();
                    })
                    .start();
        };
        binding.targetHint.setAlpha(0.f);
        binding.targetHint.setVisibility(VISIBLE);
        // Posted so the layout pass can run first; getTop and getBottom then reflect the hint's
        // position after it became VISIBLE. For example, with hint top 300, hint bottom 420 and
        // preview bottom 1800, the frame gets (300, 1380, hint left).
        post(() -> {
            int hintBottom = binding.targetHint.getBottom();
            int previewBottom = binding.cameraPreviewContainer.getBottom();
            binding.cameraTargetFrame.animateFrameSize(
                    binding.targetHint.getTop(),
                    previewBottom - hintBottom,
                    binding.targetHint.getLeft());
            ViewCompat.animate(binding.targetHint)
                    .alpha(1.f)
                    .withEndAction(showChatTooltipRunnable)
                    .start();
        });
    }

    /**
     * A shorter form of the tutorial without the overlay or tooltip. The hint fades in with the
     * frame fitted around it, then fades out 2 s later while the frame returns to fixed dp values.
     */
    public void showTargetHint() {
        Runnable hideTooltipRunnable = () -> {
            ViewCompat.animate(binding.targetHint)
                    .setStartDelay(2000)
                    .alpha(0.f)
                    .withStartAction(() -> binding.cameraTargetFrame.animateFrameSize(
                            (int) UiUtils.dpToPx(56),
                            (int) UiUtils.dpToPx(76),
                            (int) UiUtils.dpToPx(48)))
                    .start();

        };
        binding.targetHint.setAlpha(0.f);
        binding.targetHint.setVisibility(VISIBLE);
        binding.qualityFeedbackHint.show();
        binding.qualityFeedbackHint.showPoints(true);
        post(() -> {
            int hintBottom = binding.targetHint.getBottom();
            int previewBottom = binding.cameraPreviewContainer.getBottom();
            binding.cameraTargetFrame.animateFrameSize(binding.targetHint.getTop(), previewBottom - hintBottom, binding.targetHint.getLeft());
            ViewCompat.animate(binding.targetHint)
                    .setStartDelay(0)
                    .alpha(1.f)
                    .withEndAction(hideTooltipRunnable)
                    .start();
        });
    }

    /**
     * The view becomes VISIBLE when the animation starts, then scales and fades up to full size. A
     * hardware layer is used for the animation's duration.
     */
    public final void animateIn(View view) {
        ViewCompat.animate(view)
                .scaleX(1.f)
                .scaleY(1.f)
                .alpha(1.f)
                .setInterpolator(new FastOutSlowInInterpolator())
                .withLayer()
                .withStartAction(() -> view.setVisibility(VISIBLE))
                .start();
    }

    /**
     * The view shrinks and fades fully before it becomes GONE, so it stays visible while it
     * animates out.
     */
    public final void animateOut(View view) {
        ViewCompat.animate(view)
                .scaleX(0)
                .scaleY(0)
                .alpha(0f)
                .setInterpolator(new FastOutSlowInInterpolator())
                .withLayer()
                .withEndAction(() -> view.setVisibility(GONE))
                .start();
    }

}
