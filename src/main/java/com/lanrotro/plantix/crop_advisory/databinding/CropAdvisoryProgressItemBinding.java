/*
 * Wraps the progress row layout, whose root FrameLayout is its only view, so bind only checks the
 * given view and casts it.
 */
package com.lanrotro.plantix.crop_advisory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanrotro.plantix.crop_advisory.R;

public final class CropAdvisoryProgressItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public CropAdvisoryProgressItemBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CropAdvisoryProgressItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CropAdvisoryProgressItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; the view is added to it only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.crop_advisory_progress_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CropAdvisoryProgressItemBinding bind(@NonNull View rootView) {
    // There are no child views to look up, so bind only rejects a null root, naming it in the
    // exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a FrameLayout fails with ClassCastException.
    return new CropAdvisoryProgressItemBinding((FrameLayout) rootView);
  }
}
