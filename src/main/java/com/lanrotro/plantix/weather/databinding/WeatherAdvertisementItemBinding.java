/*
 * Wraps a layout whose root is itself an AdInlineAdaptiveBannerContainerView, so bind looks up no
 * children and only checks and casts the root.
 */
package com.lanrotro.plantix.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lanrotro.plantix.mobile_ads_ui.AdInlineAdaptiveBannerContainerView;
import com.lanrotro.plantix.weather.R;

public final class WeatherAdvertisementItemBinding implements ViewBinding {
  @NonNull
  public final AdInlineAdaptiveBannerContainerView rootView;

  public WeatherAdvertisementItemBinding(
      @NonNull AdInlineAdaptiveBannerContainerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AdInlineAdaptiveBannerContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherAdvertisementItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Added to the parent by hand so that bind receives the inflated root; a true flag with a null
    // parent throws.
    View root = inflater.inflate(R.layout.weather_advertisement_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherAdvertisementItemBinding bind(@NonNull View rootView) {
    // Rejects null with a NullPointerException whose message is rootView; casting null alone would
    // succeed and leave a binding with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is any other view type.
    return new WeatherAdvertisementItemBinding((AdInlineAdaptiveBannerContainerView) rootView);
  }
}
