/*
 * Binds event_details_steps_item, a LinearLayout root with three TextViews: head, text and title.
 * The two inflate overloads inflate the layout, may attach it to parent and then delegate to bind.
 * bind looks up the three views in a fixed order and stops at the first that is missing. It throws
 * a NullPointerException naming that id, so a returned binding holds all three views.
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

public final class EventDetailsStepsItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView eventDetailsStepsHead;

  @NonNull
  public final TextView eventDetailsStepsText;

  @NonNull
  public final TextView eventDetailsStepsTitle;

  public EventDetailsStepsItemBinding(@NonNull LinearLayout rootView, @NonNull TextView eventDetailsStepsHead, @NonNull TextView eventDetailsStepsText, @NonNull TextView eventDetailsStepsTitle) {
    this.rootView = rootView;
    this.eventDetailsStepsHead = eventDetailsStepsHead;
    this.eventDetailsStepsText = eventDetailsStepsText;
    this.eventDetailsStepsTitle = eventDetailsStepsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventDetailsStepsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventDetailsStepsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater only borrows parent's layout params. The explicit addView
    // attaches when requested and requires parent to be non-null then.
    View root = inflater.inflate(R.layout.event_details_steps_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventDetailsStepsItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // The lookup order is head, then text, then title. If several views are missing, only the
      // first in this order is reported.
      id = R.id.event_details_steps_head;
      TextView eventDetailsStepsHead = ViewBindings.findChildViewById(rootView, id);
      if (eventDetailsStepsHead == null) {
        break missingId;
      }

      id = R.id.event_details_steps_text;
      TextView eventDetailsStepsText = ViewBindings.findChildViewById(rootView, id);
      if (eventDetailsStepsText == null) {
        break missingId;
      }

      id = R.id.event_details_steps_title;
      TextView eventDetailsStepsTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventDetailsStepsTitle == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws ClassCastException.
      return new EventDetailsStepsItemBinding((LinearLayout) rootView, eventDetailsStepsHead, eventDetailsStepsText, eventDetailsStepsTitle);
    }
    // id is left at the lookup that failed, because each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
