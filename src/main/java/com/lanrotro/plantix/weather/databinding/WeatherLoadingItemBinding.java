/*
 * Holds only the root ConstraintLayout of the weather_loading_item layout; no child views are
 * looked up, so bind just checks the root and casts it.
 */
package com.lanrotro.plantix.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lanrotro.plantix.weather.R;

public final class WeatherLoadingItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public WeatherLoadingItemBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherLoadingItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only. With attachToParent true it must be non-null for the
    // addView call.
    View root = inflater.inflate(R.layout.weather_loading_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherLoadingItemBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would pass the cast below
    // and be stored as the binding's root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException.
    return new WeatherLoadingItemBinding((ConstraintLayout) rootView);
  }
}
