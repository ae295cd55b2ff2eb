/*
 * Gives typed access to the delta-T explanation section: its titles and text, a graph view,
 * spray-time icons and labels for the bad, careful, moderate and optimal bands, a Flow, a Barrier
 * and a unit label. Only bind is offered, so the view must already be inflated.
 * WeatherSprayTimesExplanationHowDoesItWorkItemBinding uses it to wrap its nested delta-T child.
 * bind searches fifteen ids in a fixed order and stops at the first one missing, so the order of
 * checks decides which id an error reports.
 */
package com.lanrotro.plantix.weather.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.weather.R;
import com.lanrotro.plantix.weather_ui.SprayTimeIcon;

public final class WeatherSprayTimesExplanationDeltaTBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Flow helper. Being a View subclass, it is found by id like any other child.
   */
  @NonNull
  public final Flow deltaTConditionValuesFlow;

  @NonNull
  public final TextView deltaTExplanationText;

  @NonNull
  public final TextView deltaTExplanationTitle;

  /**
   * Typed only as View, so callers get no image-specific API from this field.
   */
  @NonNull
  public final View deltaTGraphImage;

  /**
   * SprayTimeIcon comes from com.lanrotro.plantix.weather_ui. Four of the fields use it: bad,
   * careful, moderate lower and optimal.
   */
  @NonNull
  public final SprayTimeIcon deltaTSprayBadIcon;

  @NonNull
  public final TextView deltaTSprayBadLowerLabel;

  @NonNull
  public final TextView deltaTSprayBadUpperLabel;

  @NonNull
  public final SprayTimeIcon deltaTSprayCarefulIcon;

  @NonNull
  public final SprayTimeIcon deltaTSprayModerateLowerIcon;

  /**
   * Declared as TextView, unlike the SprayTimeIcon fields around it, so the lookup below expects a
   * TextView at this id.
   */
  @NonNull
  public final TextView deltaTSprayModerateUpperIcon;

  @NonNull
  public final SprayTimeIcon deltaTSprayOptimalIcon;

  @NonNull
  public final TextView deltaTSprayOptimalLabel;

  @NonNull
  public final TextView deltaTTitle;

  @NonNull
  public final Barrier deltaTTitleBarrier;

  @NonNull
  public final TextView deltaTUnit;

  /**
   * Arguments follow the field order: the root first, then the fifteen children.
   */
  public WeatherSprayTimesExplanationDeltaTBinding(@NonNull ConstraintLayout rootView,
      @NonNull Flow deltaTConditionValuesFlow, @NonNull TextView deltaTExplanationText,
      @NonNull TextView deltaTExplanationTitle, @NonNull View deltaTGraphImage,
      @NonNull SprayTimeIcon deltaTSprayBadIcon, @NonNull TextView deltaTSprayBadLowerLabel,
      @NonNull TextView deltaTSprayBadUpperLabel, @NonNull SprayTimeIcon deltaTSprayCarefulIcon,
      @NonNull SprayTimeIcon deltaTSprayModerateLowerIcon,
      @NonNull TextView deltaTSprayModerateUpperIcon, @NonNull SprayTimeIcon deltaTSprayOptimalIcon,
      @NonNull TextView deltaTSprayOptimalLabel, @NonNull TextView deltaTTitle,
      @NonNull Barrier deltaTTitleBarrier, @NonNull TextView deltaTUnit) {
    this.rootView = rootView;
    this.deltaTConditionValuesFlow = deltaTConditionValuesFlow;
    this.deltaTExplanationText = deltaTExplanationText;
    this.deltaTExplanationTitle = deltaTExplanationTitle;
    this.deltaTGraphImage = deltaTGraphImage;
    this.deltaTSprayBadIcon = deltaTSprayBadIcon;
    this.deltaTSprayBadLowerLabel = deltaTSprayBadLowerLabel;
    this.deltaTSprayBadUpperLabel = deltaTSprayBadUpperLabel;
    this.deltaTSprayCarefulIcon = deltaTSprayCarefulIcon;
    this.deltaTSprayModerateLowerIcon = deltaTSprayModerateLowerIcon;
    this.deltaTSprayModerateUpperIcon = deltaTSprayModerateUpperIcon;
    this.deltaTSprayOptimalIcon = deltaTSprayOptimalIcon;
    this.deltaTSprayOptimalLabel = deltaTSprayOptimalLabel;
    this.deltaTTitle = deltaTTitle;
    this.deltaTTitleBarrier = deltaTTitleBarrier;
    this.deltaTUnit = deltaTUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherSprayTimesExplanationDeltaTBinding bind(@NonNull View rootView) {
    // id is rewritten before each lookup so that, after a break, it names the view that came back
    // null.
    int id;
    missingId: {
      id = R.id.delta_t_condition_values_flow;
      // findChildViewById is generic, so the cast to the declared type happens at this assignment.
      // A view of a different class under this id throws ClassCastException instead of breaking
      // out.
      Flow deltaTConditionValuesFlow = ViewBindings.findChildViewById(rootView, id);
      if (deltaTConditionValuesFlow == null) {
        break missingId;
      }

      id = R.id.delta_t_explanation_text;
      TextView deltaTExplanationText = ViewBindings.findChildViewById(rootView, id);
      if (deltaTExplanationText == null) {
        break missingId;
      }

      id = R.id.delta_t_explanation_title;
      TextView deltaTExplanationTitle = ViewBindings.findChildViewById(rootView, id);
      if (deltaTExplanationTitle == null) {
        break missingId;
      }

      id = R.id.delta_t_graph_image;
      View deltaTGraphImage = ViewBindings.findChildViewById(rootView, id);
      if (deltaTGraphImage == null) {
        break missingId;
      }

      id = R.id.delta_t_spray_bad_icon;
      SprayTimeIcon deltaTSprayBadIcon = ViewBindings.findChildViewById(rootView, id);
      if (deltaTSprayBadIcon == null) {
        break missingId;
      }

      id = R.id.delta_t_spray_bad_lower_label;
      TextView deltaTSprayBadLowerLabel = ViewBindings.findChildViewById(rootView, id);
      if (deltaTSprayBadLowerLabel == null) {
        break missingId;
      }

      id = R.id.delta_t_spray_bad_upper_label;
      TextView deltaTSprayBadUpperLabel = ViewBindings.findChildViewById(rootView, id);
      if (deltaTSprayBadUpperLabel == null) {
        break missingId;
      }

      id = R.id.delta_t_spray_careful_icon;
      SprayTimeIcon deltaTSprayCarefulIcon = ViewBindings.findChildViewById(rootView, id);
      if (deltaTSprayCarefulIcon == null) {
        break missingId;
      }

      id = R.id.delta_t_spray_moderate_lower_icon;
      SprayTimeIcon deltaTSprayModerateLowerIcon = ViewBindings.findChildViewById(rootView, id);
      if (deltaTSprayModerateLowerIcon == null) {
        break missingId;
      }

      id = R.id.delta_t_spray_moderate_upper_icon;
      // Assigned to TextView to match the field, so whatever sits at
      // delta_t_spray_moderate_upper_icon must be a TextView or the assignment throws
      // ClassCastException.
      TextView deltaTSprayModerateUpperIcon = ViewBindings.findChildViewById(rootView, id);
      if (deltaTSprayModerateUpperIcon == null) {
        break missingId;
      }

      id = R.id.delta_t_spray_optimal_icon;
      SprayTimeIcon deltaTSprayOptimalIcon = ViewBindings.findChildViewById(rootView, id);
      if (deltaTSprayOptimalIcon == null) {
        break missingId;
      }

      id = R.id.delta_t_spray_optimal_label;
      TextView deltaTSprayOptimalLabel = ViewBindings.findChildViewById(rootView, id);
      if (deltaTSprayOptimalLabel == null) {
        break missingId;
      }

      id = R.id.delta_t_title;
      TextView deltaTTitle = ViewBindings.findChildViewById(rootView, id);
      if (deltaTTitle == null) {
        break missingId;
      }

      id = R.id.delta_t_title_barrier;
      // Barrier is a View subclass too, so it is located like the visible children.
      Barrier deltaTTitleBarrier = ViewBindings.findChildViewById(rootView, id);
      if (deltaTTitleBarrier == null) {
        break missingId;
      }

      id = R.id.delta_t_unit;
      TextView deltaTUnit = ViewBindings.findChildViewById(rootView, id);
      if (deltaTUnit == null) {
        // If only delta_t_unit is missing, all fourteen earlier lookups run first and the message
        // names the unit id.
        break missingId;
      }

      // The root cast is the last check: a complete set of children under a root that is not a
      // ConstraintLayout still throws ClassCastException.
      return new WeatherSprayTimesExplanationDeltaTBinding((ConstraintLayout) rootView,
          deltaTConditionValuesFlow, deltaTExplanationText, deltaTExplanationTitle, deltaTGraphImage,
          deltaTSprayBadIcon, deltaTSprayBadLowerLabel, deltaTSprayBadUpperLabel,
          deltaTSprayCarefulIcon, deltaTSprayModerateLowerIcon, deltaTSprayModerateUpperIcon,
          deltaTSprayOptimalIcon, deltaTSprayOptimalLabel, deltaTTitle, deltaTTitleBarrier,
          deltaTUnit);
    }
    // getResourceName turns the numeric id into its resource name for the message. An id unknown
    // to these resources would make it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
