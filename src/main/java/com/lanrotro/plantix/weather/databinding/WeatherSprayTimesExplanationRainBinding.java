/*
 * Gives typed access to the root FrameLayout of the rain explanation layout; no child views are
 * bound. bind rejects a null view with NullPointerException. It then casts the view to
 * FrameLayout, so a root of another type throws ClassCastException.
 */
package com.lanrotro.plantix.weather.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binds the rain explanation layout (weather_spray_times_explanation_rain) by its root; reached
 * through WeatherSprayTimesExplanationHowDoesItWorkItemBinding, which includes it.
 */
public final class WeatherSprayTimesExplanationRainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private WeatherSprayTimesExplanationRainBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherSprayTimesExplanationRainBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new WeatherSprayTimesExplanationRainBinding((FrameLayout) rootView);
  }
}
