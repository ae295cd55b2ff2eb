/*
 * Holds the InfoBox inflated from high_priority_box so callers get it typed. Both inflate
 * overloads end in bind. bind rejects null and casts the view, so any view handed in must be an
 * InfoBox.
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
 * The root of high_priority_box is a InfoBox and is the only view exposed.
 */
public final class HighPriorityBoxBinding implements ViewBinding {
  @NonNull
  private final InfoBox rootView;

  private HighPriorityBoxBinding(@NonNull InfoBox rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public InfoBox getRoot() {
    return rootView;
  }

  @NonNull
  public static HighPriorityBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HighPriorityBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params and never attaches the view itself. When
    // attaching is asked for, the addView just below does it.
    View root = inflater.inflate(R.layout.high_priority_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HighPriorityBoxBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with a ClassCastException.
    return new HighPriorityBoxBinding((InfoBox) rootView);
  }
}
