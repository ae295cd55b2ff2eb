/*
 * Wraps the diagnosis_overview_products_crop_selection_item layout: a LinearLayout root holding
 * one MaterialButton with id crop_selection. inflate creates the tree and passes its root to bind,
 * which throws a NullPointerException naming crop_selection if that button is absent.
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

public final class DiagnosisOverviewProductsCropSelectionItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton cropSelection;

  public DiagnosisOverviewProductsCropSelectionItemBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton cropSelection) {
    this.rootView = rootView;
    this.cropSelection = cropSelection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiagnosisOverviewProductsCropSelectionItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToParent true needs a non-null parent, because the root is inflated unattached and
    // then added to it with addView.
    View root = inflater.inflate(R.layout.diagnosis_overview_products_crop_selection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiagnosisOverviewProductsCropSelectionItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.crop_selection;
      MaterialButton cropSelection = ViewBindings.findChildViewById(rootView, id);
      if (cropSelection == null) {
        break missingId;
      }

      // Reached only once the button is found; rootView must itself be a LinearLayout or the cast
      // throws.
      return new DiagnosisOverviewProductsCropSelectionItemBinding((LinearLayout) rootView, cropSelection);
    }
    // With a single lookup, id can only be R.id.crop_selection when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
