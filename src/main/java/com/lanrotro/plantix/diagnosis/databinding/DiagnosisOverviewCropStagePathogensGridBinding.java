/*
 * Wraps a layout whose root is a RecyclerView, with no child views to look up. inflate creates the
 * root and adds it to the parent only when attachToParent is true, then passes it to bind. bind
 * checks for null and casts the root.
 */
package com.lanrotro.plantix.diagnosis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanrotro.plantix.diagnosis.R;

public final class DiagnosisOverviewCropStagePathogensGridBinding implements ViewBinding {
  @NonNull
  public final RecyclerView rootView;

  public DiagnosisOverviewCropStagePathogensGridBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static DiagnosisOverviewCropStagePathogensGridBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
   // Inflated without attaching so the returned view is this layout's root; it is attached
   // separately below.
   View root = inflater.inflate(R.layout.diagnosis_overview_crop_stage_pathogens_grid, parent,
        false);
   if (attachToParent) {
     parent.addView(root);
   }
    return bind(root);
  }

  @NonNull
  public static DiagnosisOverviewCropStagePathogensGridBinding bind(@NonNull View rootView) {
   // Rejects a null root explicitly, because the annotation alone does not stop null at run time.
   if (rootView == null) {
     throw new NullPointerException("rootView");
   }

    // A ClassCastException results if the root view is not a RecyclerView.
    return new DiagnosisOverviewCropStagePathogensGridBinding((RecyclerView) rootView);
  }
}
