/*
 * Wraps the product_instructions_text_item layout, whose root is itself a
 * ProductInstructionsTextGroupView and has no children looked up by id. inflate builds that root
 * and bind only null-checks and casts it, so the holder's one field is the whole item.
 */
package com.lanrotro.plantix.pesticides.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanrotro.plantix.pesticides.R;
import com.lanrotro.plantix.pesticides.ui.ProductInstructionsTextGroupView;

public final class ProductInstructionsTextItemBinding implements ViewBinding {
  @NonNull
  public final ProductInstructionsTextGroupView rootView;

  public ProductInstructionsTextItemBinding(@NonNull ProductInstructionsTextGroupView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ProductInstructionsTextGroupView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductInstructionsTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the item view itself, which is what bind casts. A true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.product_instructions_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductInstructionsTextItemBinding bind(@NonNull View rootView) {
    // Throws NullPointerException with the message rootView when rootView is null. The error names
    // the parameter, not a resource id.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a ProductInstructionsTextGroupView makes this cast throw
    // ClassCastException.
    return new ProductInstructionsTextItemBinding((ProductInstructionsTextGroupView) rootView);
  }
}
