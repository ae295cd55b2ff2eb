/*
 * Gives typed access to the crop icon image inside a parent view group. inflate adds the layout's
 * views straight into the parent and then binds against that parent, so the parent itself becomes
 * the binding's root. bind searches the root's descendants for the image and fails at once when it
 * is absent.
 */
package com.lanrotro.plantix.crop_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.crop_ui.R;

/**
 * Binds crop_icon_view, a merge layout: its views are added to the given parent.
 */
public final class CropIconViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView innerCropIcon;

  private CropIconViewBinding(@NonNull View rootView, @NonNull ImageView innerCropIcon) {
    this.rootView = rootView;
    this.innerCropIcon = innerCropIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CropIconViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.crop_icon_view, parent);
    return bind(parent);
  }

  @NonNull
  public static CropIconViewBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block returns as soon as the image is found; breaking out of it falls through
    // to the error, which names the missing view by its full resource name.
    missingId: {
      id = R.id.inner_crop_icon;
      ImageView innerCropIcon = ViewBindings.findChildViewById(rootView, id);
      if (innerCropIcon == null) {
        break missingId;
      }
      return new CropIconViewBinding(rootView, innerCropIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
