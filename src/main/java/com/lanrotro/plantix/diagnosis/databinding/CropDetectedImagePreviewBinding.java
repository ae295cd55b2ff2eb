/*
 * Wraps a merge layout whose three preview slots sit directly in a parent the caller supplies.
 * inflate adds the layout's children to that parent and then binds against the parent itself,
 * which becomes the binding's root. bind looks up each slot by id and turns it into a
 * CropDetectedImagePreviewItemBinding, which in turn requires an ImageView inside the slot.
 */
package com.lanrotro.plantix.diagnosis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peat.GartenBank.diagnosis.R;

/**
 * Binds crop_detected_image_preview, a merge layout: its three preview slots are added to the
 * given parent.
 */
public final class CropDetectedImagePreviewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CropDetectedImagePreviewItemBinding firstImage;

  @NonNull
  public final CropDetectedImagePreviewItemBinding secondImage;

  @NonNull
  public final CropDetectedImagePreviewItemBinding thirdImage;

  private CropDetectedImagePreviewBinding(@NonNull View rootView,
      @NonNull CropDetectedImagePreviewItemBinding firstImage,
      @NonNull CropDetectedImagePreviewItemBinding secondImage,
      @NonNull CropDetectedImagePreviewItemBinding thirdImage) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CropDetectedImagePreviewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A merge layout cannot be inflated without a parent to receive its children, so a null parent
    // fails here with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.crop_detected_image_preview, parent);
    return bind(parent);
  }

  @NonNull
  public static CropDetectedImagePreviewBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup break out with id still holding the missing slot,
    // so the exception below names the first absent one. For example, it names secondImage when
    // firstImage was found but secondImage was not.
    missingId: {
      id = R.id.firstImage;
      View firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }
      id = R.id.secondImage;
      View secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }
      id = R.id.thirdImage;
      View thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }
      return new CropDetectedImagePreviewBinding(rootView,
          CropDetectedImagePreviewItemBinding.bind(firstImage),
          CropDetectedImagePreviewItemBinding.bind(secondImage),
          CropDetectedImagePreviewItemBinding.bind(thirdImage));
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
