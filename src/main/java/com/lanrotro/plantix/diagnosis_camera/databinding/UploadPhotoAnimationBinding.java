/*
 * Binds the upload photo animation layout: a guideline, an image, a progress bar and a status
 * text. inflate adds the layout's views to a parent and then binds that parent, so rootView is the
 * parent itself. bind can also be used directly on a root that already contains the four views,
 * and it throws naming the first one that is missing.
 */
package com.lanrotro.plantix.diagnosis_camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.diagnosis_camera.R;

public final class UploadPhotoAnimationBinding implements ViewBinding {
    /**
     * A plain View rather than a specific layout type, because inflate passes the caller's parent
     * here.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final Guideline guideline3;

    @NonNull
    public final AppCompatImageView uploadPhotoAnimationImg;

    @NonNull
    public final ProgressBar uploadPhotoAnimationProgress;

    @NonNull
    public final TextView uploadStatusText;

    public UploadPhotoAnimationBinding(@NonNull View rootView, @NonNull Guideline guideline3,
                                        @NonNull AppCompatImageView uploadPhotoAnimationImg,
                                        @NonNull ProgressBar uploadPhotoAnimationProgress,
                                        @NonNull TextView uploadStatusText) {
        this.rootView = rootView;
        this.guideline3 = guideline3;
        this.uploadPhotoAnimationImg = uploadPhotoAnimationImg;
        this.uploadPhotoAnimationProgress = uploadPhotoAnimationProgress;
        this.uploadStatusText = uploadStatusText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static UploadPhotoAnimationBinding bind(@NonNull View rootView) {
        // Holds the ID of the current lookup so the error after the block names the view that was
        // not found. The lookups run in the order guideline3, image, progress bar, status text.
        int id;
        MissingResId: {
            id = R.id.guideline3;
            Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
            if (guideline3 == null) {
                break MissingResId;
            }
            id = R.id.upload_photo_animation_img;
            AppCompatImageView uploadPhotoAnimationImg = ViewBindings.findChildViewById(rootView, id);
            if (uploadPhotoAnimationImg == null) {
                break MissingResId;
            }
            id = R.id.upload_photo_animation_progress;
            ProgressBar uploadPhotoAnimationProgress = ViewBindings.findChildViewById(rootView, id);
            if (uploadPhotoAnimationProgress == null) {
                break MissingResId;
            }
            id = R.id.upload_status_text;
            TextView uploadStatusText = ViewBindings.findChildViewById(rootView, id);
            if (uploadStatusText == null) {
                break MissingResId;
            }

            return new UploadPhotoAnimationBinding(rootView, guideline3, uploadPhotoAnimationImg,
                    uploadPhotoAnimationProgress, uploadStatusText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static UploadPhotoAnimationBinding inflate(@NonNull LayoutInflater inflater,
                                                      @NonNull ViewGroup parent) {
        // @NonNull is not enforced at run time, so a null parent is rejected here before anything
        // is inflated.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Given a non-null root, the two-argument inflate attaches the inflated views to parent.
        // That is why bind receives parent rather than a separately returned view.
        inflater.inflate(R.layout.upload_photo_animation, parent);
        return bind(parent);
    }
}
