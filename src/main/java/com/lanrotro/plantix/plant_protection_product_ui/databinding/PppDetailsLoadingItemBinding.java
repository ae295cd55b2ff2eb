/*
 * Wraps a layout whose root is a FrameLayout; no children are looked up, so bind only checks for
 * null and casts.
 */
package com.lanrotro.plantix.plant_protection_product_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanrotro.plantix.plant_protection_product_ui.R;

/**
 * Binds ppp_details_loading_item.
 */
public final class PppDetailsLoadingItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private PppDetailsLoadingItemBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PppDetailsLoadingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's XML layout parameters are not applied against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PppDetailsLoadingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets it shape the layout parameters while attachToRoot false keeps the
    // FrameLayout as the return value; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.ppp_details_loading_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PppDetailsLoadingItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new PppDetailsLoadingItemBinding((FrameLayout) rootView);
  }
}
