/*
 * Wraps a layout whose root is a ProgressBar, so bind looks up no children; it checks the root for
 * null and casts it.
 */
package com.lanrotro.plantix.partner_dukaan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lanrotro.plantix.partner_dukaan.R;

/**
 * Binds the loading row of the nearby shops: a progress bar root with no children.
 */
public final class DukaanProductShopsLoadingItemBinding implements ViewBinding {
  @NonNull
  public final ProgressBar rootView;

  /**
   * Private; bind is the only way in, after its null check.
   */
  private DukaanProductShopsLoadingItemBinding(@NonNull ProgressBar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static DukaanProductShopsLoadingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DukaanProductShopsLoadingItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; addView does so below when attachToParent is true.
    View root = inflater.inflate(R.layout.dukaan_product_shops_loading_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DukaanProductShopsLoadingItemBinding bind(@NonNull View rootView) {
    // A null root throws here with the message rootView, so no binding ever holds a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root of any class other than ProgressBar throws a ClassCastException.
    return new DukaanProductShopsLoadingItemBinding((ProgressBar) rootView);
  }
}
