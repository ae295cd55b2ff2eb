/*
 * Binds the event_details_steps_image_item layout: a FrameLayout root and one ImageView looked up
 * by id. The two inflate overloads inflate the layout, may add it to parent and then call bind.
 * bind returns a binding only when the ImageView is found. Otherwise it throws a
 * NullPointerException that carries the missing view's resource name.
 */
package com.lanrotro.plantix.crop_advisory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.crop_advisory.R;

public final class EventDetailsStepsImageItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView eventDetailsStepsImageView;

  public EventDetailsStepsImageItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView eventDetailsStepsImageView) {
    this.rootView = rootView;
    this.eventDetailsStepsImageView = eventDetailsStepsImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventDetailsStepsImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventDetailsStepsImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so parent can still shape its layout params. Attachment
    // happens in addView only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.event_details_steps_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventDetailsStepsImageItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.event_details_steps_imageView;
      ImageView eventDetailsStepsImageView = ViewBindings.findChildViewById(rootView, id);
      if (eventDetailsStepsImageView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new EventDetailsStepsImageItemBinding((FrameLayout) rootView, eventDetailsStepsImageView);
    }
    // This line is reached only through the break, with id left at the ImageView's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
