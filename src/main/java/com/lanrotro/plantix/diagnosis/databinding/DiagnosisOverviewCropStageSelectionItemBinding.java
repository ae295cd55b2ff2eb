/*
 * Binds the crop stage selection row: a LinearLayout root containing a MaterialButton. inflate
 * creates the row, optionally attaches it, and hands it to bind, which finds the button or else
 * throws naming the missing id. Unlike the preview bindings, this class has a public root field
 * and a public constructor.
 */
package com.lanrotro.plantix.diagnosis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.diagnosis.R;

public final class DiagnosisOverviewCropStageSelectionItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton cropStageSelection;

  public DiagnosisOverviewCropStageSelectionItemBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton cropStageSelection) {
    this.rootView = rootView;
    this.cropStageSelection = cropStageSelection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiagnosisOverviewCropStageSelectionItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below when
    // attachToParent is set.
    View root = inflater.inflate(R.layout.diagnosis_overview_crop_stage_selection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiagnosisOverviewCropStageSelectionItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.crop_stage_selection;
      MaterialButton cropStageSelection = ViewBindings.findChildViewById(rootView, id);
      if (cropStageSelection == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with another root type fails with a
      // ClassCastException.
      return new DiagnosisOverviewCropStageSelectionItemBinding((LinearLayout) rootView, cropStageSelection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
