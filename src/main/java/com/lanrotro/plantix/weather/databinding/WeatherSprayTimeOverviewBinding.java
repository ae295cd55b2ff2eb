/*
 * Gives typed access to the spray-time overview section: a condition title, a nested legend
 * binding and a WeatherSprayTimesView list. Only bind is offered, so the caller must pass a view
 * that is already inflated. bind looks the children up in order. For the legend, it wraps the
 * found view with SprayTimeLegendBinding.bind before moving on.
 */
package com.lanrotro.plantix.weather.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.weather.R;
import com.lanrotro.plantix.weather.ui.WeatherSprayTimesView;

public final class WeatherSprayTimeOverviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView conditionsTitle;

  @NonNull
  public final SprayTimeLegendBinding sprayTimeLegend;

  @NonNull
  public final WeatherSprayTimesView sprayTimesList;

  public WeatherSprayTimeOverviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView conditionsTitle, @NonNull SprayTimeLegendBinding sprayTimeLegend,
      @NonNull WeatherSprayTimesView sprayTimesList) {
    this.rootView = rootView;
    this.conditionsTitle = conditionsTitle;
    this.sprayTimeLegend = sprayTimeLegend;
    this.sprayTimesList = sprayTimesList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherSprayTimeOverviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.conditions_title;
      TextView conditionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (conditionsTitle == null) {
        break missingId;
      }

      id = R.id.spray_time_legend;
      // Kept as a plain View because it is handed to SprayTimeLegendBinding.bind rather than
      // stored directly.
      View sprayTimeLegend = ViewBindings.findChildViewById(rootView, id);
      if (sprayTimeLegend == null) {
        break missingId;
      }
      // This runs before spray_times_list is searched, so anything this call throws surfaces ahead
      // of a missing list.
      SprayTimeLegendBinding binding_sprayTimeLegend = SprayTimeLegendBinding.bind(sprayTimeLegend);

      id = R.id.spray_times_list;
      WeatherSprayTimesView sprayTimesList = ViewBindings.findChildViewById(rootView, id);
      if (sprayTimesList == null) {
        break missingId;
      }

      return new WeatherSprayTimeOverviewBinding((ConstraintLayout) rootView, conditionsTitle,
          binding_sprayTimeLegend, sprayTimesList);
    }
    // id holds whichever of the three lookups came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
