/*
 * Binds the event_details_steps_count layout, a FrameLayout root holding one TextView found by id.
 * The one-argument inflate makes a detached view. The other overload inflates against parent and
 * attaches only when asked. Both pass the root to bind, which throws a NullPointerException naming
 * the missing resource, so a returned binding always has its TextView.
 */
package com.lanrotro.plantix.crop_advisory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.crop_advisory.R;

public final class EventDetailsStepsCountBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView eventDetailsStepsCountText;

  public EventDetailsStepsCountBinding(@NonNull FrameLayout rootView, @NonNull TextView eventDetailsStepsCountText) {
    this.rootView = rootView;
    this.eventDetailsStepsCountText = eventDetailsStepsCountText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventDetailsStepsCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventDetailsStepsCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so parent only gives layout params. The
    // addView below does any attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.event_details_steps_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventDetailsStepsCountBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.event_details_steps_count_text;
      TextView eventDetailsStepsCountText = ViewBindings.findChildViewById(rootView, id);
      if (eventDetailsStepsCountText == null) {
        break missingId;
      }

      // The layout root must be a FrameLayout, or this cast throws ClassCastException.
      return new EventDetailsStepsCountBinding((FrameLayout) rootView, eventDetailsStepsCountText);
    }
    // This line is reached only after the break, so id is the TextView's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
