/*
 * Binds the loading row, whose layout is a single ProgressBar that serves as the root and has no
 * child views to look up.
 */
package com.lanrotro.plantix.diagnosis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.lanrotro.plantix.diagnosis.R;

public final class DiagnosisOverviewLoadingItemBinding implements ViewBinding {
  @NonNull
  public final ProgressBar rootView;

  public DiagnosisOverviewLoadingItemBinding(@NonNull ProgressBar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static DiagnosisOverviewLoadingItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Layout params come from the parent, and attaching happens only through addView when
    // requested.
    View root = inflater.inflate(R.layout.diagnosis_overview_loading_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiagnosisOverviewLoadingItemBinding bind(@NonNull View rootView) {
    // The only check is for null; a root that is not a ProgressBar fails on the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new DiagnosisOverviewLoadingItemBinding((ProgressBar) rootView);
  }
}
