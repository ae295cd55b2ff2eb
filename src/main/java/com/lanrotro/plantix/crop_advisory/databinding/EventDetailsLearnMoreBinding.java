/*
 * Binds the event_details_learn_more layout, whose FrameLayout root holds a single MaterialButton.
 * Each inflate overload inflates the layout, may add it to the given parent and then calls bind,
 * which finds the button by id. If the button is absent, bind throws a NullPointerException
 * carrying the resource name, so a caller gets either a complete binding or an exception.
 */
package com.lanrotro.plantix.crop_advisory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.crop_advisory.R;

public final class EventDetailsLearnMoreBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MaterialButton eventDetailsLearnMoreBtn;

  public EventDetailsLearnMoreBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton eventDetailsLearnMoreBtn) {
    this.rootView = rootView;
    this.eventDetailsLearnMoreBtn = eventDetailsLearnMoreBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventDetailsLearnMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventDetailsLearnMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view, and parent only supplies layout params. Attaching is
    // left to addView when attachToParent is true, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.event_details_learn_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventDetailsLearnMoreBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.event_details_learn_more_btn;
      MaterialButton eventDetailsLearnMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (eventDetailsLearnMoreBtn == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new EventDetailsLearnMoreBinding((FrameLayout) rootView, eventDetailsLearnMoreBtn);
    }
    // This line is reached only through the break, so id is the button's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
