/*
 * Wraps a layout whose root is a PPPInstructionsTextView with no child views to find, so the
 * binding only hands that view back through getRoot with its own type. The sole failure points are
 * a null view and a root of the wrong class.
 */
package com.lanrotro.plantix.plant_protection_product_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanrotro.plantix.plant_protection_product_ui.PPPInstructionsTextView;
import com.lanrotro.plantix.plant_protection_product_ui.R;

/**
 * Binds ppp_details_instructions_text_item.
 */
public final class PppDetailsInstructionsTextItemBinding implements ViewBinding {
  @NonNull
  private final PPPInstructionsTextView rootView;

  private PppDetailsInstructionsTextItemBinding(@NonNull PPPInstructionsTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public PPPInstructionsTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PppDetailsInstructionsTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PppDetailsInstructionsTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the PPPInstructionsTextView root is returned; attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.ppp_details_instructions_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PppDetailsInstructionsTextItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the view is not a PPPInstructionsTextView.
    return new PppDetailsInstructionsTextItemBinding((PPPInstructionsTextView) rootView);
  }
}
