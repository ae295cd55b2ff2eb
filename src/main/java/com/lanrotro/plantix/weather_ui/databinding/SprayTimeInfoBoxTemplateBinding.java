/*
 * View binding for the spray time info box layout. inflate builds the layout and passes the root
 * to bind, which finds the condition icon and the until text by id and keeps them with the root.
 * The root is cast to LinearLayout, so any other root type throws. The lookups run in field order,
 * so the error names the first absent id.
 */
package com.lanrotro.plantix.weather_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.weather_ui.R;
import com.lanrotro.plantix.weather_ui.SprayTimeIcon;

/**
 * Holds the required child views of spray_time_info_box_template. bind throws if any of them is absent.
 */
public final class SprayTimeInfoBoxTemplateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SprayTimeIcon sprayTimeConditionIcon;

  @NonNull
  public final TextView sprayTimeUntilText;

  public SprayTimeInfoBoxTemplateBinding(@NonNull LinearLayout rootView,
      @NonNull SprayTimeIcon sprayTimeConditionIcon, @NonNull TextView sprayTimeUntilText) {
    this.rootView = rootView;
    this.sprayTimeConditionIcon = sprayTimeConditionIcon;
    this.sprayTimeUntilText = sprayTimeUntilText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SprayTimeInfoBoxTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root's layout attributes are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SprayTimeInfoBoxTemplateBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached and added afterwards. This lets the parent's layout
    // params apply while bind still gets the layout root rather than the parent. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.spray_time_info_box_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SprayTimeInfoBoxTemplateBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out of this block leaves the id of the view that
    // was not found.
    missingId: {
      id = R.id.spray_time_condition_icon;
      SprayTimeIcon sprayTimeConditionIcon = ViewBindings.findChildViewById(rootView, id);
      if (sprayTimeConditionIcon == null) {
        break missingId;
      }

      id = R.id.spray_time_until_text;
      TextView sprayTimeUntilText = ViewBindings.findChildViewById(rootView, id);
      if (sprayTimeUntilText == null) {
        break missingId;
      }

      return new SprayTimeInfoBoxTemplateBinding((LinearLayout) rootView, sprayTimeConditionIcon,
          sprayTimeUntilText);
    }
    // getResourceName gives the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
