/*
 * Holds the root of the product_loading_item layout, a ConstraintLayout with no children looked up
 * by id. inflate builds it and bind checks and casts it, so the binding only gives access to that
 * root through getRoot or the rootView field.
 */
package com.lanrotro.plantix.pesticides.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lanrotro.plantix.pesticides.R;

public final class ProductLoadingItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ProductLoadingItemBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductLoadingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned view is the layout root, not parent, because attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.product_loading_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductLoadingItemBinding bind(@NonNull View rootView) {
    // A null rootView throws NullPointerException with the message rootView before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
    return new ProductLoadingItemBinding((ConstraintLayout) rootView);
  }
}
