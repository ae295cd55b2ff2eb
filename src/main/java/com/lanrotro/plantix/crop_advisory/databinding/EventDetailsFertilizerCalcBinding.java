/*
 * Binds the event_details_fertilizer_calc layout, whose LinearLayout root holds a
 * CropAdvisoryActionButton and a header TextView. The one-argument inflate makes a detached view.
 * The three-argument overload inflates against parent and attaches only on request. Both pass the
 * root to bind, which looks up the button first and the header second, each by id under that root.
 * A missing view ends the lookup with a NullPointerException that names its resource, so bind
 * never returns a half-filled binding.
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
import com.lanrotro.plantix.crop_advisory.ui.CropAdvisoryActionButton;

public final class EventDetailsFertilizerCalcBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CropAdvisoryActionButton eventDetailsFertilizerCalcButton;

  @NonNull
  public final TextView eventDetailsFertilizerCalcHeader;

  public EventDetailsFertilizerCalcBinding(@NonNull LinearLayout rootView, @NonNull CropAdvisoryActionButton eventDetailsFertilizerCalcButton, @NonNull TextView eventDetailsFertilizerCalcHeader) {
    this.rootView = rootView;
    this.eventDetailsFertilizerCalcButton = eventDetailsFertilizerCalcButton;
    this.eventDetailsFertilizerCalcHeader = eventDetailsFertilizerCalcHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventDetailsFertilizerCalcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventDetailsFertilizerCalcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params. Attaching happens in the next
    // step, so the root goes through bind whether or not it was attached. If attachToParent is
    // true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.event_details_fertilizer_calc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventDetailsFertilizerCalcBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // The button is checked before the header, so when both are missing the error names the
      // button's id.
      id = R.id.event_details_fertilizer_calc_button;
      CropAdvisoryActionButton eventDetailsFertilizerCalcButton = ViewBindings.findChildViewById(rootView, id);
      if (eventDetailsFertilizerCalcButton == null) {
        break missingId;
      }

      id = R.id.event_details_fertilizer_calc_header;
      TextView eventDetailsFertilizerCalcHeader = ViewBindings.findChildViewById(rootView, id);
      if (eventDetailsFertilizerCalcHeader == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or the cast throws ClassCastException.
      return new EventDetailsFertilizerCalcBinding((LinearLayout) rootView, eventDetailsFertilizerCalcButton, eventDetailsFertilizerCalcHeader);
    }
    // id still holds the last id tried, which is the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
