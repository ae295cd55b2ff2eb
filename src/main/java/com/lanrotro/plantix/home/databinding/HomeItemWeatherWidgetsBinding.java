/*
 * Holds typed references to the weather item layout under a LinearLayout root: the current weather
 * block, the spray time widget, a loading ProgressBar, the location, summary and temperature texts
 * and a permission button. The inflate methods inflate the layout and pass the root to bind, which
 * is also the entry point for a view inflated elsewhere. bind checks all seven children by id and
 * builds the holder only when every one is present, so each field is non-null for callers.
 */
package com.lanrotro.plantix.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.home.R;
import com.lanrotro.plantix.weather_ui.SprayTimeWidget;

/**
 * The weather item: current weather and the spray time widget.
 */
public final class HomeItemWeatherWidgetsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout currentWeather;

  @NonNull
  public final SprayTimeWidget sprayTimeWidget;

  @NonNull
  public final ProgressBar weatherLoading;

  @NonNull
  public final TextView weatherLocation;

  @NonNull
  public final MaterialButton weatherPermissionButton;

  @NonNull
  public final TextView weatherSummary;

  @NonNull
  public final TextView weatherTemperature;

  /**
   * Only bind calls this constructor, after checking each argument.
   */
  private HomeItemWeatherWidgetsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout currentWeather, @NonNull SprayTimeWidget sprayTimeWidget, @NonNull ProgressBar weatherLoading, @NonNull TextView weatherLocation, @NonNull MaterialButton weatherPermissionButton, @NonNull TextView weatherSummary, @NonNull TextView weatherTemperature) {
    this.rootView = rootView;
    this.currentWeather = currentWeather;
    this.sprayTimeWidget = sprayTimeWidget;
    this.weatherLoading = weatherLoading;
    this.weatherLocation = weatherLocation;
    this.weatherPermissionButton = weatherPermissionButton;
    this.weatherSummary = weatherSummary;
    this.weatherTemperature = weatherTemperature;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemWeatherWidgetsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemWeatherWidgetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the parent lends layout parameters and is attached to below only on
    // request.
    View root = inflater.inflate(R.layout.home_item_weather_widgets, parent, false);
    // attachToParent true with a null parent throws from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemWeatherWidgetsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so on a break id names the view that was missing. For example, if
    // spray_time_widget is absent, current_weather has already been found, the five lookups after
    // it never run, and the message carries the spray time widget's resource name.
    missingId: {
      id = R.id.current_weather;
      LinearLayout currentWeather = ViewBindings.findChildViewById(rootView, id);
      if (currentWeather == null) {
        break missingId;
      }

      id = R.id.spray_time_widget;
      // The view with this id must be a SprayTimeWidget; the result is typed by the variable, so a
      // different view class with this id fails with a ClassCastException.
      SprayTimeWidget sprayTimeWidget = ViewBindings.findChildViewById(rootView, id);
      if (sprayTimeWidget == null) {
        break missingId;
      }

      id = R.id.weather_loading;
      ProgressBar weatherLoading = ViewBindings.findChildViewById(rootView, id);
      if (weatherLoading == null) {
        break missingId;
      }

      id = R.id.weather_location;
      TextView weatherLocation = ViewBindings.findChildViewById(rootView, id);
      if (weatherLocation == null) {
        break missingId;
      }

      id = R.id.weather_permission_button;
      MaterialButton weatherPermissionButton = ViewBindings.findChildViewById(rootView, id);
      if (weatherPermissionButton == null) {
        break missingId;
      }

      id = R.id.weather_summary;
      TextView weatherSummary = ViewBindings.findChildViewById(rootView, id);
      if (weatherSummary == null) {
        break missingId;
      }

      id = R.id.weather_temperature;
      TextView weatherTemperature = ViewBindings.findChildViewById(rootView, id);
      if (weatherTemperature == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout for this cast to succeed.
      return new HomeItemWeatherWidgetsBinding((LinearLayout) rootView, currentWeather, sprayTimeWidget, weatherLoading, weatherLocation, weatherPermissionButton, weatherSummary, weatherTemperature);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
