/*
 * Binds a layout with a ConstraintLayout root and one MaterialButton child. inflate builds the
 * view, optionally adds it to a parent, and hands it to bind. bind finds the button by ID, or
 * throws an exception naming that ID when the button is absent.
 */
package com.lanrotro.plantix.diagnosis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.diagnosis.R;

public final class DiagnosisOverviewCropStagesSeeMoreItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton button;

  public DiagnosisOverviewCropStagesSeeMoreItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiagnosisOverviewCropStagesSeeMoreItemBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
   // The view is inflated unattached and added only on request, so bind always receives this
   // layout's root.
   View root = inflater.inflate(R.layout.diagnosis_overview_crop_stages_see_more_item, parent,
        false);
   if (attachToParent) {
     parent.addView(root);
   }
    return bind(root);
  }

  @NonNull
  public static DiagnosisOverviewCropStagesSeeMoreItemBinding bind(@NonNull View rootView) {
   // Set before the lookup so the error path can report which ID failed.
   int id;
   // A missing button breaks out of this block and falls through to the exception; the only
   // successful exit is the return inside it.
   missingId: {
     id = R.id.button;
      MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, which throws if the layout's root is a different
      // type.
      return new DiagnosisOverviewCropStagesSeeMoreItemBinding((ConstraintLayout) rootView, button);
    }
    // Resolves the ID to its resource name so the exception message identifies the missing button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
