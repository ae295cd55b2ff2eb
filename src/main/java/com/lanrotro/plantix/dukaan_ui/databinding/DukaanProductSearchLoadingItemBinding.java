/*
 * Holds typed references to the row shown while a product search loads: a FrameLayout root and its
 * progress bar. inflate creates the layout and passes the root to bind, which finds the progress
 * bar by ID or throws naming the missing ID.
 */
package com.lanrotro.plantix.dukaan_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.dukaan_ui.R;

/**
 * Binds the row shown while a product search runs.
 */
public final class DukaanProductSearchLoadingItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ProgressBar productLoadProgress;

  public DukaanProductSearchLoadingItemBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar productLoadProgress) {
    this.rootView = rootView;
    this.productLoadProgress = productLoadProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DukaanProductSearchLoadingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DukaanProductSearchLoadingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach set to false makes inflate return the row rather than parent. The row is added by
    // hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dukaan_product_search_loading_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DukaanProductSearchLoadingItemBinding bind(@NonNull View rootView) {
    int id;
    // If the progress bar is absent, the break skips the return and the code below throws with its
    // resource name.
    missingId: {
      id = R.id.product_load_progress;
      ProgressBar productLoadProgress = ViewBindings.findChildViewById(rootView, id);
      if (productLoadProgress == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new DukaanProductSearchLoadingItemBinding((FrameLayout) rootView, productLoadProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
