/*
 * Wraps library_stage_list_loading_item, whose FrameLayout root has no child to look up. Both
 * inflate overloads end in bind, which null-checks and casts the root.
 */
package com.lanrotro.plantix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanrotro.plantix.library.R;

/**
 * Binds library_stage_list_loading_item.
 */
public final class LibraryStageListLoadingItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private LibraryStageListLoadingItemBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryStageListLoadingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryStageListLoadingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that parent's layout params apply. If attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.library_stage_list_loading_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibraryStageListLoadingItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a FrameLayout throws ClassCastException.
    return new LibraryStageListLoadingItemBinding((FrameLayout) rootView);
  }
}
