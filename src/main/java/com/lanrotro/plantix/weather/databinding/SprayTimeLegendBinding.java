/*
 * Binds a legend of three spray time ratings, bad, careful and good, plus one Flow for the labels,
 * all under a ConstraintLayout root. Each rating has a Flow container, a SprayTimeIcon and a
 * TextView label. bind looks up the ten ids in a fixed order and returns a binding only when all
 * are present; otherwise it throws a NullPointerException naming the first missing id. There is no
 * inflate method, so the caller supplies an already inflated view.
 */
package com.lanrotro.plantix.weather.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.weather.R;
import com.lanrotro.plantix.weather_ui.SprayTimeIcon;

public final class SprayTimeLegendBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Flow is a ConstraintLayout helper that arranges views it references by id; it is still found
   * by its own id like any other child.
   */
  @NonNull
  public final Flow sprayTimeBad;

  @NonNull
  public final SprayTimeIcon sprayTimeBadIcon;

  @NonNull
  public final TextView sprayTimeBadLabel;

  @NonNull
  public final Flow sprayTimeCareful;

  @NonNull
  public final SprayTimeIcon sprayTimeCarefulIcon;

  @NonNull
  public final TextView sprayTimeCarefulLabel;

  @NonNull
  public final Flow sprayTimeGood;

  @NonNull
  public final SprayTimeIcon sprayTimeGoodIcon;

  @NonNull
  public final TextView sprayTimeGoodLabel;

  /**
   * The last id that bind checks.
   */
  @NonNull
  public final Flow sprayTimesLabelFlow;

  /**
   * Takes the views in the same order bind finds them; nothing is checked here, so direct callers
   * must pass non-null views.
   */
  public SprayTimeLegendBinding(@NonNull ConstraintLayout rootView, @NonNull Flow sprayTimeBad,
      @NonNull SprayTimeIcon sprayTimeBadIcon, @NonNull TextView sprayTimeBadLabel,
      @NonNull Flow sprayTimeCareful, @NonNull SprayTimeIcon sprayTimeCarefulIcon,
      @NonNull TextView sprayTimeCarefulLabel, @NonNull Flow sprayTimeGood,
      @NonNull SprayTimeIcon sprayTimeGoodIcon, @NonNull TextView sprayTimeGoodLabel,
      @NonNull Flow sprayTimesLabelFlow) {
    this.rootView = rootView;
    this.sprayTimeBad = sprayTimeBad;
    this.sprayTimeBadIcon = sprayTimeBadIcon;
    this.sprayTimeBadLabel = sprayTimeBadLabel;
    this.sprayTimeCareful = sprayTimeCareful;
    this.sprayTimeCarefulIcon = sprayTimeCarefulIcon;
    this.sprayTimeCarefulLabel = sprayTimeCarefulLabel;
    this.sprayTimeGood = sprayTimeGood;
    this.sprayTimeGoodIcon = sprayTimeGoodIcon;
    this.sprayTimeGoodLabel = sprayTimeGoodLabel;
    this.sprayTimesLabelFlow = sprayTimesLabelFlow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SprayTimeLegendBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run bad, careful, good, each as container, icon, label, then the label flow; id
    // always holds the id being checked, so a break reports it.
    missingId: {
      id = R.id.spray_time_bad;
      Flow sprayTimeBad = ViewBindings.findChildViewById(rootView, id);
      if (sprayTimeBad == null) {
        break missingId;
      }

      id = R.id.spray_time_bad_icon;
      SprayTimeIcon sprayTimeBadIcon = ViewBindings.findChildViewById(rootView, id);
      if (sprayTimeBadIcon == null) {
        break missingId;
      }

      id = R.id.spray_time_bad_label;
      TextView sprayTimeBadLabel = ViewBindings.findChildViewById(rootView, id);
      if (sprayTimeBadLabel == null) {
        break missingId;
      }

      id = R.id.spray_time_careful;
      Flow sprayTimeCareful = ViewBindings.findChildViewById(rootView, id);
      if (sprayTimeCareful == null) {
        break missingId;
      }

      id = R.id.spray_time_careful_icon;
      SprayTimeIcon sprayTimeCarefulIcon = ViewBindings.findChildViewById(rootView, id);
      if (sprayTimeCarefulIcon == null) {
        break missingId;
      }

      id = R.id.spray_time_careful_label;
      TextView sprayTimeCarefulLabel = ViewBindings.findChildViewById(rootView, id);
      if (sprayTimeCarefulLabel == null) {
        break missingId;
      }

      id = R.id.spray_time_good;
      Flow sprayTimeGood = ViewBindings.findChildViewById(rootView, id);
      if (sprayTimeGood == null) {
        break missingId;
      }

      id = R.id.spray_time_good_icon;
      SprayTimeIcon sprayTimeGoodIcon = ViewBindings.findChildViewById(rootView, id);
      if (sprayTimeGoodIcon == null) {
        break missingId;
      }

      id = R.id.spray_time_good_label;
      TextView sprayTimeGoodLabel = ViewBindings.findChildViewById(rootView, id);
      if (sprayTimeGoodLabel == null) {
        break missingId;
      }

      id = R.id.spray_times_label_flow;
      Flow sprayTimesLabelFlow = ViewBindings.findChildViewById(rootView, id);
      if (sprayTimesLabelFlow == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, which throws ClassCastException for any other root
      // type.
      return new SprayTimeLegendBinding((ConstraintLayout) rootView, sprayTimeBad, sprayTimeBadIcon,
          sprayTimeBadLabel, sprayTimeCareful, sprayTimeCarefulIcon, sprayTimeCarefulLabel,
          sprayTimeGood, sprayTimeGoodIcon, sprayTimeGoodLabel, sprayTimesLabelFlow);
    }
    // For example, if spray_time_careful_icon is absent, the first four lookups succeed, the fifth
    // breaks, and the message names it; the remaining five ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
