/*
 * Holds the step number, image, pathogen name and change-pathogen button found in the
 * diagnosis_overview_result_item layout. bind checks the four ids in a fixed order and stops at
 * the first one not found. Only when all four are present does it build the holder around the
 * LinearLayout root. inflate produces that root from the layout resource and delegates to bind, so
 * both entry points share the same checks and the same error.
 */
package com.lanrotro.plantix.diagnosis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.diagnosis.R;

public final class DiagnosisOverviewResultItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView stepNumber;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView pathogenName;

  @NonNull
  public final MaterialButton changePathogenButton;

  public DiagnosisOverviewResultItemBinding(@NonNull LinearLayout rootView, @NonNull TextView stepNumber, @NonNull ImageView image, @NonNull TextView pathogenName, @NonNull MaterialButton changePathogenButton) {
    this.rootView = rootView;
    this.stepNumber = stepNumber;
    this.image = image;
    this.pathogenName = pathogenName;
    this.changePathogenButton = changePathogenButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiagnosisOverviewResultItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.diagnosis_overview_result_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiagnosisOverviewResultItemBinding bind(@NonNull View rootView) {
    int id;
    // Order matters for the message: if both image and pathogen_name are absent, the exception
    // names image, because image is checked first.
    missingId: {
      id = R.id.step_number;
      TextView stepNumber = ViewBindings.findChildViewById(rootView, id);
      if (stepNumber == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.pathogen_name;
      TextView pathogenName = ViewBindings.findChildViewById(rootView, id);
      if (pathogenName == null) {
        break missingId;
      }

      id = R.id.change_pathogen_button;
      MaterialButton changePathogenButton = ViewBindings.findChildViewById(rootView, id);
      if (changePathogenButton == null) {
        break missingId;
      }

      return new DiagnosisOverviewResultItemBinding((LinearLayout) rootView, stepNumber, image, pathogenName, changePathogenButton);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
