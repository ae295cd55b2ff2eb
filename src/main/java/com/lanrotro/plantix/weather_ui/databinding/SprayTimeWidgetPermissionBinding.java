/*
 * View binding for the permission part of the spray time widget. bind finds the permission text
 * and the MaterialButton under a LinearLayout root and keeps them as fields. It has no inflate
 * method. SprayTimeWidgetTemplateBinding builds it from the view it finds under permission_layout.
 */
package com.lanrotro.plantix.weather_ui.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.weather_ui.R;

/**
 * Holds the required child views of spray_time_widget_permission. bind throws if any of them is absent.
 */
public final class SprayTimeWidgetPermissionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView weatherPermissionText;

  @NonNull
  public final MaterialButton weatherPermissionButton;

  public SprayTimeWidgetPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView weatherPermissionText, @NonNull MaterialButton weatherPermissionButton) {
    this.rootView = rootView;
    this.weatherPermissionText = weatherPermissionText;
    this.weatherPermissionButton = weatherPermissionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SprayTimeWidgetPermissionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The text is looked up first, so when both views are absent the error names
      // weather_permission_text.
      id = R.id.weather_permission_text;
      TextView weatherPermissionText = ViewBindings.findChildViewById(rootView, id);
      if (weatherPermissionText == null) {
        break missingId;
      }

      id = R.id.weather_permission_button;
      // A view with this id that is not a MaterialButton fails with a ClassCastException from the
      // generic lookup, not with the missing-view message.
      MaterialButton weatherPermissionButton = ViewBindings.findChildViewById(rootView, id);
      if (weatherPermissionButton == null) {
        break missingId;
      }

      return new SprayTimeWidgetPermissionBinding((LinearLayout) rootView, weatherPermissionText,
          weatherPermissionButton);
    }
    // id still holds the id of the failed lookup, because id is reassigned only before each
    // search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
