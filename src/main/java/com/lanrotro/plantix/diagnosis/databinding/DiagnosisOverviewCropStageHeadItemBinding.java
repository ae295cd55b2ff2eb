/*
 * Binds a crop-stage header layout with a ConstraintLayout root that holds a stage icon and a
 * stage name. inflate builds the view and optionally attaches it to a parent. bind looks up each
 * child by ID and wraps the root and children in one object. If a child is absent, bind throws and
 * names the ID of the first view it could not find.
 */
package com.lanrotro.plantix.diagnosis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.diagnosis.R;

public final class DiagnosisOverviewCropStageHeadItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView stageIcon;

  @NonNull
  public final TextView stageName;

  public DiagnosisOverviewCropStageHeadItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView stageIcon, @NonNull TextView stageName) {
    this.rootView = rootView;
    this.stageIcon = stageIcon;
    this.stageName = stageName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiagnosisOverviewCropStageHeadItemBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
   // attachToParent is handled manually after inflation so bind always receives the inflated root;
   // a null parent with attachToParent true fails on addView.
   View root = inflater.inflate(R.layout.diagnosis_overview_crop_stage_head_item, parent, false);
   if (attachToParent) {
     parent.addView(root);
   }
    return bind(root);
  }

  @NonNull
  public static DiagnosisOverviewCropStageHeadItemBinding bind(@NonNull View rootView) {
   // Holds the ID of the child being looked up, so after a failed lookup it names the view that
   // was not found.
   int id;
   // Each failed lookup breaks out of this labeled block to the throw below; only a complete set
   // of children reaches the return.
   missingId: {
     id = R.id.stage_icon;
      AppCompatImageView stageIcon = (AppCompatImageView)
          ViewBindings.findChildViewById(rootView, id);
      if (stageIcon == null) {
        break missingId;
      }

      id = R.id.stage_name;
      TextView stageName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stageName == null) {
        break missingId;
      }

      return new DiagnosisOverviewCropStageHeadItemBinding((ConstraintLayout) rootView, stageIcon,
          stageName);
    }
    // Turns the failing ID into its resource name so the exception message says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
