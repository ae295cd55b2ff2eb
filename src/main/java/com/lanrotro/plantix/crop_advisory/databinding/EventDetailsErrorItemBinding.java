/*
 * Binds the event_details_error_item layout, whose FrameLayout root holds a LinearLayout with the
 * id error_container. Both inflate overloads end in bind, and bind can also take a view that was
 * inflated elsewhere. bind finds the child by id and throws if it is absent, so a binding returned
 * by bind always holds both views.
 */
package com.lanrotro.plantix.crop_advisory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.crop_advisory.R;

public final class EventDetailsErrorItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout errorContainer;

  public EventDetailsErrorItemBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout errorContainer) {
    this.rootView = rootView;
    this.errorContainer = errorContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventDetailsErrorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventDetailsErrorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply the layout params, and the step
    // below attaches the view only when asked. If attachToParent is true and parent is null,
    // addView throws.
    View root = inflater.inflate(R.layout.event_details_error_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventDetailsErrorItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.error_container;
      LinearLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      // The layout root must be a FrameLayout, or this cast throws ClassCastException.
      return new EventDetailsErrorItemBinding((FrameLayout) rootView, errorContainer);
    }
    // This line is reached only through the break, so id holds the resource id of the child that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
