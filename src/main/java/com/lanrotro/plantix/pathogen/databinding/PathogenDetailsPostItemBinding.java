/*
 * Wraps the root FrameLayout of pathogen_details_post_item; inflate builds the layout and passes
 * its root to bind, which looks up no child views and only checks and casts the root.
 */
package com.lanrotro.plantix.pathogen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanrotro.plantix.pathogen.R;

/**
 * Binds pathogen_details_post_item; its root is the only view exposed.
 */
public final class PathogenDetailsPostItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private PathogenDetailsPostItemBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PathogenDetailsPostItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the inflated root itself, with the parent only lending layout params;
    // addView attaches it when asked.
    View root = inflater.inflate(R.layout.pathogen_details_post_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PathogenDetailsPostItemBinding bind(@NonNull View rootView) {
    // Fails with a NullPointerException naming rootView before the cast, even though the parameter
    // is annotated non-null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new PathogenDetailsPostItemBinding((FrameLayout) rootView);
  }
}
