/*
 * Wraps the product_pathogen_section_header_item layout, whose whole content is a single TextView
 * root. inflate creates it and bind checks it for null and casts it, so callers set the header
 * text through rootView or getRoot.
 */
package com.lanrotro.plantix.pesticides.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanrotro.plantix.pesticides.R;

public final class ProductPathogenSectionHeaderItemBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public ProductPathogenSectionHeaderItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductPathogenSectionHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the header gets layout params suited to it. Attaching happens in
    // the next step when requested.
    View root = inflater.inflate(R.layout.product_pathogen_section_header_item, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductPathogenSectionHeaderItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout root is not a TextView.
    return new ProductPathogenSectionHeaderItemBinding((TextView) rootView);
  }
}
