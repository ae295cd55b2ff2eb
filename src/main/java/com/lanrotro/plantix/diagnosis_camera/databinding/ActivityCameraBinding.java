/*
 * Binds the camera screen layout to typed fields. inflate builds the view tree from
 * activity_camera, and bind looks up fourteen child views by id, stopping at the first one that is
 * missing. The root view is cast to CameraLayout, so a layout with a different root type fails in
 * bind with a ClassCastException. Every field is final and set once by the constructor, so the
 * binding holds the views found at bind time.
 */
package com.lanrotro.plantix.diagnosis_camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.diagnosis_camera.R;
import com.lanrotro.plantix.diagnosis_camera.ui.CameraButton;
import com.lanrotro.plantix.diagnosis_camera.ui.CameraLayout;
import com.lanrotro.plantix.diagnosis_camera.ui.CameraPreviewContainer;
import com.lanrotro.plantix.diagnosis_camera.ui.CameraTooltip;
import com.lanrotro.plantix.diagnosis_camera.ui.PhotoUploadAnimation;
import com.lanrotro.plantix.diagnosis_camera.ui.QualityFeedbackHint;
import com.lanrotro.plantix.diagnosis_camera.ui.TargetFrameView;

public final class ActivityCameraBinding implements ViewBinding {
    /**
     * Also what getRoot returns; CameraActivity sets it as its content view.
     */
    @NonNull
    public final CameraLayout rootView;

    /**
     * The fields, the constructor parameters, the lookups in bind and the constructor call there
     * all follow one order. A new view needs an entry in all four.
     */
    @NonNull
    public final CameraPreviewContainer cameraPreviewContainer;

    @NonNull
    public final AppCompatImageView cameraCloseButton;

    @NonNull
    public final TargetFrameView cameraTargetFrame;

    @NonNull
    public final CameraButton cameraCaptureButton;

    @NonNull
    public final AppCompatImageView cameraHelpButton;

    @NonNull
    public final AppCompatImageView cameraGalleryButton;

    @NonNull
    public final AppCompatImageView cameraFlashButton;

    @NonNull
    public final PhotoUploadAnimation cameraUploadAnimation;

    @NonNull
    public final View cameraUploadAnimationBackground;

    @NonNull
    public final AppCompatImageView cameraResultImage;

    @NonNull
    public final QualityFeedbackHint qualityFeedbackHint;

    @NonNull
    public final TextView targetHint;

    @NonNull
    public final View tutorialBackground;

    @NonNull
    public final CameraTooltip chatboxTooltipp;

    /**
     * Public, but bind is the path that guarantees every argument was found and is non-null.
     */
    public ActivityCameraBinding(@NonNull CameraLayout rootView,
                                  @NonNull CameraPreviewContainer cameraPreviewContainer,
                                  @NonNull AppCompatImageView cameraCloseButton,
                                  @NonNull TargetFrameView cameraTargetFrame,
                                  @NonNull CameraButton cameraCaptureButton,
                                  @NonNull AppCompatImageView cameraHelpButton,
                                  @NonNull AppCompatImageView cameraGalleryButton,
                                  @NonNull AppCompatImageView cameraFlashButton,
                                  @NonNull PhotoUploadAnimation cameraUploadAnimation,
                                  @NonNull View cameraUploadAnimationBackground,
                                  @NonNull AppCompatImageView cameraResultImage,
                                  @NonNull QualityFeedbackHint qualityFeedbackHint,
                                  @NonNull TextView targetHint,
                                  @NonNull View tutorialBackground,
                                  @NonNull CameraTooltip chatboxTooltipp) {
        this.rootView = rootView;
        this.cameraPreviewContainer = cameraPreviewContainer;
        this.cameraCloseButton = cameraCloseButton;
        this.cameraTargetFrame = cameraTargetFrame;
        this.cameraCaptureButton = cameraCaptureButton;
        this.cameraHelpButton = cameraHelpButton;
        this.cameraGalleryButton = cameraGalleryButton;
        this.cameraFlashButton = cameraFlashButton;
        this.cameraUploadAnimation = cameraUploadAnimation;
        this.cameraUploadAnimationBackground = cameraUploadAnimationBackground;
        this.cameraResultImage = cameraResultImage;
        this.qualityFeedbackHint = qualityFeedbackHint;
        this.targetHint = targetHint;
        this.tutorialBackground = tutorialBackground;
        this.chatboxTooltipp = chatboxTooltipp;
    }

    @Override
    @NonNull
    public CameraLayout getRoot() {
        // The covariant CameraLayout return type lets callers use the root without a cast.
        return rootView;
    }

    @NonNull
    public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, LayoutInflater does not apply the XML root's layout parameters to any
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached and then added by hand, so the returned root is the inflated
        // view rather than the parent.
        View root = inflater.inflate(R.layout.activity_camera, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCameraBinding bind(@NonNull View rootView) {
        // Holds the id of the view currently being looked up, so after a break it names the
        // missing one.
        int id;
        // Each failed lookup breaks out of this labelled block; reaching the return means all
        // fourteen views were found.
        MissingResId: {
            id = R.id.camera_preview_container;
            CameraPreviewContainer cameraPreviewContainer = ViewBindings.findChildViewById(rootView, id);
            if (cameraPreviewContainer == null) {
                break MissingResId;
            }
            id = R.id.camera_close_button;
            AppCompatImageView cameraCloseButton = ViewBindings.findChildViewById(rootView, id);
            if (cameraCloseButton == null) {
                break MissingResId;
            }
            id = R.id.camera_target_Frame;
            TargetFrameView cameraTargetFrame = ViewBindings.findChildViewById(rootView, id);
            if (cameraTargetFrame == null) {
                break MissingResId;
            }
            id = R.id.camera_capture_button;
            CameraButton cameraCaptureButton = ViewBindings.findChildViewById(rootView, id);
            if (cameraCaptureButton == null) {
                break MissingResId;
            }
            id = R.id.camera_help_button;
            AppCompatImageView cameraHelpButton = ViewBindings.findChildViewById(rootView, id);
            if (cameraHelpButton == null) {
                break MissingResId;
            }
            id = R.id.camera_gallery_button;
            AppCompatImageView cameraGalleryButton = ViewBindings.findChildViewById(rootView, id);
            if (cameraGalleryButton == null) {
                break MissingResId;
            }
            id = R.id.camera_flash_button;
            AppCompatImageView cameraFlashButton = ViewBindings.findChildViewById(rootView, id);
            if (cameraFlashButton == null) {
                break MissingResId;
            }
            id = R.id.camera_uploadAnimation;
            PhotoUploadAnimation cameraUploadAnimation = ViewBindings.findChildViewById(rootView, id);
            if (cameraUploadAnimation == null) {
                break MissingResId;
            }
            id = R.id.camera_uploadAnimationBackground;
            View cameraUploadAnimationBackground = ViewBindings.findChildViewById(rootView, id);
            if (cameraUploadAnimationBackground == null) {
                break MissingResId;
            }
            id = R.id.camera_result_image;
            AppCompatImageView cameraResultImage = ViewBindings.findChildViewById(rootView, id);
            if (cameraResultImage == null) {
                break MissingResId;
            }
            id = R.id.quality_feedback_hint;
            QualityFeedbackHint qualityFeedbackHint = ViewBindings.findChildViewById(rootView, id);
            if (qualityFeedbackHint == null) {
                break MissingResId;
            }
            id = R.id.target_hint;
            TextView targetHint = ViewBindings.findChildViewById(rootView, id);
            if (targetHint == null) {
                break MissingResId;
            }
            id = R.id.tutorialBackground;
            View tutorialBackground = ViewBindings.findChildViewById(rootView, id);
            if (tutorialBackground == null) {
                break MissingResId;
            }
            id = R.id.chatbox_tooltipp;
            CameraTooltip chatboxTooltipp = ViewBindings.findChildViewById(rootView, id);
            if (chatboxTooltipp == null) {
                break MissingResId;
            }

            // The cast is unchecked until run time, so a root that is not a CameraLayout fails
            // here.
            return new ActivityCameraBinding((CameraLayout) rootView, cameraPreviewContainer, cameraCloseButton, cameraTargetFrame, cameraCaptureButton, cameraHelpButton, cameraGalleryButton, cameraFlashButton, cameraUploadAnimation, cameraUploadAnimationBackground, cameraResultImage, qualityFeedbackHint, targetHint, tutorialBackground, chatboxTooltipp);
        }
        // getResourceName gives the full package:type/entry name for the message, for example an
        // entry such as id/camera_close_button.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException, so callers see the missing view when inflating.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
