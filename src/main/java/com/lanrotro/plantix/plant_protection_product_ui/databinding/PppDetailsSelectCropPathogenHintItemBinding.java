/*
 * Wraps a layout made of a single TextView root with no child lookups, so getRoot is the binding's
 * only view and bind fails only on null or a root of another class.
 */
package com.lanrotro.plantix.plant_protection_product_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanrotro.plantix.plant_protection_product_ui.R;

/**
 * Binds ppp_details_select_crop_pathogen_hint_item.
 */
public final class PppDetailsSelectCropPathogenHintItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private PppDetailsSelectCropPathogenHintItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PppDetailsSelectCropPathogenHintItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PppDetailsSelectCropPathogenHintItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the TextView itself because attachToRoot is false; parent only informs layout
    // parameters here.
    View root = inflater.inflate(R.layout.ppp_details_select_crop_pathogen_hint_item, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PppDetailsSelectCropPathogenHintItemBinding bind(@NonNull View rootView) {
    // The explicit null check gives the exception the message rootView instead of failing later at
    // the cast or constructor.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new PppDetailsSelectCropPathogenHintItemBinding((TextView) rootView);
  }
}
