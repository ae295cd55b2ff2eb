/*
 * Wraps a layout whose root is itself a TextView, so there are no children to look up and bind
 * just checks and casts the root.
 */
package com.lanrotro.plantix.partner_dukaan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lanrotro.plantix.partner_dukaan.R;

/**
 * Binds the row telling that no shop nearby sells the product: a single text view root.
 */
public final class DukaanProductDetailsNoShopsNearbyItemBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  /**
   * The root is the only view kept; there is no separate content field.
   */
  private DukaanProductDetailsNoShopsNearbyItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DukaanProductDetailsNoShopsNearbyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DukaanProductDetailsNoShopsNearbyItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dukaan_product_details_no_shops_nearby_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DukaanProductDetailsNoShopsNearbyItemBinding bind(@NonNull View rootView) {
    // Explicit guard despite the @NonNull annotation: a null root fails here with the message
    // rootView rather than producing a binding with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root of any class other than TextView throws a ClassCastException here.
    return new DukaanProductDetailsNoShopsNearbyItemBinding((TextView) rootView);
  }
}
