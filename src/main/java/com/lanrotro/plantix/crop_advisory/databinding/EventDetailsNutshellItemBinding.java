/*
 * Binds event_details_nutshell_item, a LinearLayout root with two TextViews, one for bullet points
 * and one for the title. Both inflate overloads inflate the layout, may attach it to parent and
 * then delegate to bind. bind resolves the bullet-points view, then the title, and stops at the
 * first id it cannot find. It throws a NullPointerException naming that id, so a returned binding
 * never holds a null view.
 */
package com.lanrotro.plantix.crop_advisory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.crop_advisory.R;

public final class EventDetailsNutshellItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView eventDetailsNutshellBulletPoints;

  @NonNull
  public final TextView eventDetailsNutshellTitle;

  public EventDetailsNutshellItemBinding(@NonNull LinearLayout rootView, @NonNull TextView eventDetailsNutshellBulletPoints, @NonNull TextView eventDetailsNutshellTitle) {
    this.rootView = rootView;
    this.eventDetailsNutshellBulletPoints = eventDetailsNutshellBulletPoints;
    this.eventDetailsNutshellTitle = eventDetailsNutshellTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventDetailsNutshellItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventDetailsNutshellItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view here, so layout params still come from parent. The
    // explicit addView does the attaching and needs parent to be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.event_details_nutshell_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventDetailsNutshellItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // The lookup order matters for the error text: if both views are missing, the exception
      // names the bullet-points id.
      id = R.id.event_details_nutshell_bulletPoints;
      TextView eventDetailsNutshellBulletPoints = ViewBindings.findChildViewById(rootView, id);
      if (eventDetailsNutshellBulletPoints == null) {
        break missingId;
      }

      id = R.id.event_details_nutshell_title;
      TextView eventDetailsNutshellTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventDetailsNutshellTitle == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws ClassCastException.
      return new EventDetailsNutshellItemBinding((LinearLayout) rootView, eventDetailsNutshellBulletPoints, eventDetailsNutshellTitle);
    }
    // id holds whichever lookup failed last, which is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
