/*
 * Binds one preview slot: a FrameLayout root with an ImageView child. inflate either returns a
 * detached view or adds it to the parent, and bind checks for the image child and casts the root.
 */
package com.lanrotro.plantix.diagnosis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peat.GartenBank.diagnosis.R;

/**
 * Binds crop_detected_image_preview_item: one preview slot holding an image.
 */
public final class CropDetectedImagePreviewItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  private CropDetectedImagePreviewItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CropDetectedImagePreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root layout params from that
    // parent; attaching, when asked, is done separately with addView.
    View root = inflater.inflate(R.layout.crop_detected_image_preview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CropDetectedImagePreviewItemBinding bind(@NonNull View rootView) {
    // A missing image child fails with the resource name of the id instead of producing a binding
    // with a null view.
    int id = R.id.image;
    ImageView image = ViewBindings.findChildViewById(rootView, id);
    if (image == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a FrameLayout, or this cast throws.
    return new CropDetectedImagePreviewItemBinding((FrameLayout) rootView, image);
  }
}
