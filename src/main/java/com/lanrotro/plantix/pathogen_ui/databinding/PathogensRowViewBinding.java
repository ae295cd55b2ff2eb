/*
 * Wraps a pathogens_row_view layout whose root is itself a PathogensRowView, so there are no child
 * lookups. inflate builds the view unattached, adds it to the parent only on request, and then
 * bind casts the root.
 */
package com.lanrotro.plantix.pathogen_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanrotro.plantix.pathogen_ui.PathogensRowView;
import com.lanrotro.plantix.pathogen_ui.R;

/**
 * Binds pathogens_row_view.
 */
public final class PathogensRowViewBinding implements ViewBinding {
  @NonNull
  private final PathogensRowView rootView;

  private PathogensRowViewBinding(@NonNull PathogensRowView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public PathogensRowView getRoot() {
    return rootView;
  }

  @NonNull
  public static PathogensRowViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PathogensRowViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.pathogens_row_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PathogensRowViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast requires the layout root to be a PathogensRowView.
    return new PathogensRowViewBinding((PathogensRowView) rootView);
  }
}
