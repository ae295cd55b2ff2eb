/*
 * Holds direct references to the title, text and spray-time box inside the
 * diagnosis_overview_ppp_weather_instruction_item layout, whose root is a LinearLayout. inflate
 * builds the view tree from the layout and hands its root to bind. bind looks up each required
 * child by id, in the order title, text, spray_time_info_box, and builds the holder only when all
 * three are found. The first missing id stops the lookup and is reported by its resource name in a
 * NullPointerException.
 */
package com.lanrotro.plantix.diagnosis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanrotro.plantix.diagnosis.R;
import com.lanrotro.plantix.weather_ui.SprayTimeInfoBox;

public final class DiagnosisOverviewPppWeatherInstructionItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView text;

  @NonNull
  public final SprayTimeInfoBox sprayTimeInfoBox;

  public DiagnosisOverviewPppWeatherInstructionItemBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView text, @NonNull SprayTimeInfoBox sprayTimeInfoBox) {
    this.rootView = rootView;
    this.title = title;
    this.text = text;
    this.sprayTimeInfoBox = sprayTimeInfoBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiagnosisOverviewPppWeatherInstructionItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root from it. Attaching
    // is left off so that inflate returns the inflated root itself rather than the parent. When
    // attachToParent is true the parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.diagnosis_overview_ppp_weather_instruction_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiagnosisOverviewPppWeatherInstructionItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, so after any break it names the child that was
    // missing. For example, if text is absent, id is R.id.text and the message ends with that id's
    // resource name.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.spray_time_info_box;
      SprayTimeInfoBox sprayTimeInfoBox = ViewBindings.findChildViewById(rootView, id);
      if (sprayTimeInfoBox == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; a root of another type throws
      // ClassCastException here.
      return new DiagnosisOverviewPppWeatherInstructionItemBinding((LinearLayout) rootView, title, text, sprayTimeInfoBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
