/*
 * View binding for the spray time widget content. bind finds the condition icon, condition text,
 * until text and loading indicator under a LinearLayout root and keeps them as fields. There is no
 * inflate method, so it only wraps a view that is already inflated, as
 * SprayTimeWidgetTemplateBinding does with the view it finds under spray_time_content. The lookups
 * stop at the first absent id.
 */
package com.lanrotro.plantix.weather_ui.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.weather_ui.R;
import com.lanrotro.plantix.weather_ui.SprayTimeIcon;

/**
 * Holds the required child views of spray_time_widget_content. bind throws if any of them is absent.
 */
public final class SprayTimeWidgetContentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SprayTimeIcon sprayTimeConditionIcon;

  @NonNull
  public final TextView sprayTimeConditionText;

  @NonNull
  public final TextView sprayTimeUntilText;

  @NonNull
  public final ProgressBar weatherLoading;

  public SprayTimeWidgetContentBinding(@NonNull LinearLayout rootView,
      @NonNull SprayTimeIcon sprayTimeConditionIcon, @NonNull TextView sprayTimeConditionText,
      @NonNull TextView sprayTimeUntilText, @NonNull ProgressBar weatherLoading) {
    this.rootView = rootView;
    this.sprayTimeConditionIcon = sprayTimeConditionIcon;
    this.sprayTimeConditionText = sprayTimeConditionText;
    this.sprayTimeUntilText = sprayTimeUntilText;
    this.weatherLoading = weatherLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SprayTimeWidgetContentBinding bind(@NonNull View rootView) {
    int id;
    // Each branch records its id before searching, so a break carries the id that failed to the
    // message below.
    missingId: {
      id = R.id.spray_time_condition_icon;
      // findChildViewById is generic, so a view with this id but of another type fails with a
      // ClassCastException here, not with the missing-view message.
      SprayTimeIcon sprayTimeConditionIcon = ViewBindings.findChildViewById(rootView, id);
      if (sprayTimeConditionIcon == null) {
        break missingId;
      }

      id = R.id.spray_time_condition_text;
      TextView sprayTimeConditionText = ViewBindings.findChildViewById(rootView, id);
      if (sprayTimeConditionText == null) {
        break missingId;
      }

      id = R.id.spray_time_until_text;
      TextView sprayTimeUntilText = ViewBindings.findChildViewById(rootView, id);
      if (sprayTimeUntilText == null) {
        break missingId;
      }

      // The loading indicator is checked last. A layout missing both it and an earlier view
      // reports only the earlier one.
      id = R.id.weather_loading;
      ProgressBar weatherLoading = ViewBindings.findChildViewById(rootView, id);
      if (weatherLoading == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the root is not a LinearLayout, even when every
      // child was found.
      return new SprayTimeWidgetContentBinding((LinearLayout) rootView, sprayTimeConditionIcon,
          sprayTimeConditionText, sprayTimeUntilText, weatherLoading);
    }
    // Reached only by a break, with id still holding the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
