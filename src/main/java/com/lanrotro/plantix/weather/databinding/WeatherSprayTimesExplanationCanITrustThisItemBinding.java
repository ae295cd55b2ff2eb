/*
 * Gives typed access to the title and body text views of the
 * weather_spray_times_explanation_can_i_trust_this_item layout. inflate creates the layout and
 * delegates to bind. bind searches for the text view first and the title second, and throws for
 * the first one it cannot find.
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

public final class WeatherSprayTimesExplanationCanITrustThisItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView canITrustThisText;

  @NonNull
  public final TextView canITrustThisTitle;

  public WeatherSprayTimesExplanationCanITrustThisItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView canITrustThisText, @NonNull TextView canITrustThisTitle) {
    this.rootView = rootView;
    this.canITrustThisText = canITrustThisText;
    this.canITrustThisTitle = canITrustThisTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherSprayTimesExplanationCanITrustThisItemBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false takes layout params from it without attaching.
    // Attachment, when requested, is the explicit addView below, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.weather_spray_times_explanation_can_i_trust_this_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherSprayTimesExplanationCanITrustThisItemBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the lookup that failed. If both views are missing, only
    // can_i_trust_this_text is reported, since it is checked first.
    missingId: {
      id = R.id.can_i_trust_this_text;
      TextView canITrustThisText = ViewBindings.findChildViewById(rootView, id);
      if (canITrustThisText == null) {
        break missingId;
      }

      id = R.id.can_i_trust_this_title;
      TextView canITrustThisTitle = ViewBindings.findChildViewById(rootView, id);
      if (canITrustThisTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast can still throw ClassCastException after both lookups succeed.
      return new WeatherSprayTimesExplanationCanITrustThisItemBinding((ConstraintLayout) rootView,
          canITrustThisText, canITrustThisTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
