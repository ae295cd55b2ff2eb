/*
 * Wraps the InfoBox at the root of the high_priority_box_m3 layout. Inflation goes through bind,
 * which rejects null and casts. So the layout's root, or any view passed in, has to be an InfoBox.
 */
package com.lanrotro.plantix.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanrotro.plantix.ui.R;
import com.lanrotro.plantix.ui.view.InfoBox;

/**
 * The root of high_priority_box_m3 is a InfoBox and is the only view exposed.
 */
public final class HighPriorityBoxM3Binding implements ViewBinding {
  @NonNull
  private final InfoBox rootView;

  private HighPriorityBoxM3Binding(@NonNull InfoBox rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public InfoBox getRoot() {
    return rootView;
  }

  @NonNull
  public static HighPriorityBoxM3Binding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HighPriorityBoxM3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The view is added to it afterwards, and only when
    // attachToParent is set.
    View root = inflater.inflate(R.layout.high_priority_box_m3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HighPriorityBoxM3Binding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException when the view is not an InfoBox.
    return new HighPriorityBoxM3Binding((InfoBox) rootView);
  }
}
