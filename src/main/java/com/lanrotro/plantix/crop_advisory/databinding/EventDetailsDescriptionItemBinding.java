/*
 * Gives typed access to the four text views of the description row (date, text, title and week)
 * under its LinearLayout root. inflate always creates the row from its layout and hands the root
 * to bind. bind finds the children in the order date, text, title, week, and throws with the name
 * of the first one that is not found. The constructor stores the views as given, so a caller that
 * uses it directly must pass views taken from the same row.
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

public final class EventDetailsDescriptionItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView eventDetailsDescriptionDate;

  @NonNull
  public final TextView eventDetailsDescriptionText;

  @NonNull
  public final TextView eventDetailsDescriptionTitle;

  @NonNull
  public final TextView eventDetailsDescriptionWeek;

  public EventDetailsDescriptionItemBinding(@NonNull LinearLayout rootView, @NonNull TextView eventDetailsDescriptionDate, @NonNull TextView eventDetailsDescriptionText, @NonNull TextView eventDetailsDescriptionTitle, @NonNull TextView eventDetailsDescriptionWeek) {
    this.rootView = rootView;
    this.eventDetailsDescriptionDate = eventDetailsDescriptionDate;
    this.eventDetailsDescriptionText = eventDetailsDescriptionText;
    this.eventDetailsDescriptionTitle = eventDetailsDescriptionTitle;
    this.eventDetailsDescriptionWeek = eventDetailsDescriptionWeek;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventDetailsDescriptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventDetailsDescriptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching is a separate step, so bind always
    // receives the row's own root rather than the parent.
    View root = inflater.inflate(R.layout.event_details_description_item, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventDetailsDescriptionItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are absent: with both the date
      // and week views absent, the message names the date view.
      id = R.id.event_details_description_date;
      TextView eventDetailsDescriptionDate = ViewBindings.findChildViewById(rootView, id);
      if (eventDetailsDescriptionDate == null) {
        break missingId;
      }

      id = R.id.event_details_description_text;
      TextView eventDetailsDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (eventDetailsDescriptionText == null) {
        break missingId;
      }

      id = R.id.event_details_description_title;
      TextView eventDetailsDescriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventDetailsDescriptionTitle == null) {
        break missingId;
      }

      id = R.id.event_details_description_week;
      TextView eventDetailsDescriptionWeek = ViewBindings.findChildViewById(rootView, id);
      if (eventDetailsDescriptionWeek == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a LinearLayout.
      return new EventDetailsDescriptionItemBinding((LinearLayout) rootView, eventDetailsDescriptionDate, eventDetailsDescriptionText, eventDetailsDescriptionTitle, eventDetailsDescriptionWeek);
    }
    // Reached only through a break, with id holding the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
