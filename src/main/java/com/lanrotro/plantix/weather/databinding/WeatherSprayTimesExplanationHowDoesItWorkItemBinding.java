/*
 * Gives typed access to the how-does-it-work explanation item: its title and text plus three
 * nested section bindings for delta-T, rain and wind. inflate builds the layout and hands it to
 * bind. bind finds each child in order and, for each nested section, immediately calls that
 * section's own bind on the found view. A failure anywhere in that chain, here or inside a nested
 * bind, stops the whole binding, so bind returns only after every section has been bound.
 */
package com.lanrotro.plantix.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.weather.R;

public final class WeatherSprayTimesExplanationHowDoesItWorkItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Built by WeatherSprayTimesExplanationDeltaTBinding.bind on the delta_t_explanation child, so
   * its own fields are the views inside that child.
   */
  @NonNull
  public final WeatherSprayTimesExplanationDeltaTBinding deltaTExplanation;

  @NonNull
  public final TextView howDoesItWorkText;

  @NonNull
  public final TextView howDoesItWorkTitle;

  @NonNull
  public final WeatherSprayTimesExplanationRainBinding rainExplanation;

  @NonNull
  public final WeatherSprayTimesExplanationWindBinding windExplanation;

  public WeatherSprayTimesExplanationHowDoesItWorkItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull WeatherSprayTimesExplanationDeltaTBinding deltaTExplanation,
      @NonNull TextView howDoesItWorkText, @NonNull TextView howDoesItWorkTitle,
      @NonNull WeatherSprayTimesExplanationRainBinding rainExplanation,
      @NonNull WeatherSprayTimesExplanationWindBinding windExplanation) {
    this.rootView = rootView;
    this.deltaTExplanation = deltaTExplanation;
    this.howDoesItWorkText = howDoesItWorkText;
    this.howDoesItWorkTitle = howDoesItWorkTitle;
    this.rainExplanation = rainExplanation;
    this.windExplanation = windExplanation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherSprayTimesExplanationHowDoesItWorkItemBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only. Attachment is the addView below, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.weather_spray_times_explanation_how_does_it_work_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherSprayTimesExplanationHowDoesItWorkItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.delta_t_explanation;
      // Found as a plain View and passed straight to the nested bind rather than stored.
      View deltaTExplanation = ViewBindings.findChildViewById(rootView, id);
      if (deltaTExplanation == null) {
        break missingId;
      }
      // This runs before the title and text are checked. If delta_t_explanation exists but lacks,
      // say, delta_t_unit, the exception names delta_t_unit and the lookups below never run. The
      // nested bind also casts the found view to ConstraintLayout.
      WeatherSprayTimesExplanationDeltaTBinding binding_deltaTExplanation = WeatherSprayTimesExplanationDeltaTBinding.bind(deltaTExplanation);

      id = R.id.how_does_it_work_text;
      TextView howDoesItWorkText = ViewBindings.findChildViewById(rootView, id);
      if (howDoesItWorkText == null) {
        break missingId;
      }

      id = R.id.how_does_it_work_title;
      TextView howDoesItWorkTitle = ViewBindings.findChildViewById(rootView, id);
      if (howDoesItWorkTitle == null) {
        break missingId;
      }

      id = R.id.rain_explanation;
      View rainExplanation = ViewBindings.findChildViewById(rootView, id);
      if (rainExplanation == null) {
        break missingId;
      }
      // The rain section follows the same pattern: its nested bind runs before wind_explanation is
      // searched, so anything it throws comes first.
      WeatherSprayTimesExplanationRainBinding binding_rainExplanation = WeatherSprayTimesExplanationRainBinding.bind(rainExplanation);

      id = R.id.wind_explanation;
      View windExplanation = ViewBindings.findChildViewById(rootView, id);
      if (windExplanation == null) {
        break missingId;
      }
      WeatherSprayTimesExplanationWindBinding binding_windExplanation = WeatherSprayTimesExplanationWindBinding.bind(windExplanation);

      return new WeatherSprayTimesExplanationHowDoesItWorkItemBinding((ConstraintLayout) rootView,
          binding_deltaTExplanation, howDoesItWorkText, howDoesItWorkTitle, binding_rainExplanation,
          binding_windExplanation);
    }
    // Only misses in this method's own lookups reach here. A nested bind that throws leaves this
    // method before this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
