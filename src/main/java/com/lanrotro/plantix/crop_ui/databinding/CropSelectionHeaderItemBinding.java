/*
 * Wraps the crop selection header row, whose layout root is itself a TextView, so the binding
 * holds no child views and getRoot returns that TextView. inflate always inflates unattached and
 * adds the view afterwards only when attachToParent is set; bind casts whatever root it is given.
 */
package com.lanrotro.plantix.crop_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanrotro.plantix.crop_ui.R;

/**
 * Binds crop_selection_header_item.
 */
public final class CropSelectionHeaderItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private CropSelectionHeaderItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CropSelectionHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CropSelectionHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false still lets the parent supply the root's layout params, while
    // the adding is left to the step below.
    View root = inflater.inflate(R.layout.crop_selection_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CropSelectionHeaderItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new CropSelectionHeaderItemBinding((TextView) rootView);
  }
}
