/*
 * Wraps the weather_currently_item layout, whose root is itself a CurrentWeatherView, in a typed
 * binding. inflate creates the view and passes it to bind. bind does no child lookups: it casts
 * the root and stores that same object in both fields.
 */
package com.lanrotro.plantix.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lanrotro.plantix.weather.R;
import com.lanrotro.plantix.weather.ui.CurrentWeatherView;

/**
 * A view binding for {@link CurrentWeatherView}, bound to the layout resource
 * {@code weather_currently_item}. You can use
 * {@link #inflate(LayoutInflater,ViewGroup,boolean)} to inflate this view.
 */
@SuppressWarnings("unused")
public final class WeatherCurrentlyItemBinding implements ViewBinding {
  @NonNull
  public final CurrentWeatherView rootView;

  /**
   * Refers to the same object as rootView, because the layout's single view is both the root and
   * the content.
   */
  @NonNull
  public final CurrentWeatherView weatherCurrentlyItemContent;

  public WeatherCurrentlyItemBinding(@NonNull CurrentWeatherView rootView,
      @NonNull CurrentWeatherView weatherCurrentlyItemContent) {
    this.rootView = rootView;
    this.weatherCurrentlyItemContent = weatherCurrentlyItemContent;
  }

  @Override
  @NonNull
  public CurrentWeatherView getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherCurrentlyItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.weather_currently_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherCurrentlyItemBinding bind(@NonNull View rootView) {
    // The explicit check raises a NullPointerException named rootView here, since casting null
    // below would succeed and store null in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view passed in is not a CurrentWeatherView.
    CurrentWeatherView weatherCurrentlyItemContent = (CurrentWeatherView) rootView;

    return new WeatherCurrentlyItemBinding(weatherCurrentlyItemContent,
        weatherCurrentlyItemContent);
  }
}
