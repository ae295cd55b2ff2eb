/*
 * Holds the FrameLayout root of the feedback activity layout as a ViewBinding; inflate creates it
 * from the layout and bind only wraps an existing view.
 */
package com.lanrotro.plantix.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanrotro.plantix.feedback.R;

public final class ActivityFeedbackBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  private ActivityFeedbackBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that the view is added by hand below, only when asked; parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // No child ids are checked: the only requirement is that the root is a FrameLayout, otherwise
    // the cast throws.
    return new ActivityFeedbackBinding((FrameLayout) rootView);
  }
}
