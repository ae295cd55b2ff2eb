/*
 * Connects the step_number, title, text and action_button views of the
 * diagnosis_overview_step_head_item layout to named fields. inflate creates the
 * LinearLayout-rooted tree, optionally adds it to a parent, and passes the root to bind. bind
 * resolves the four ids one after another. It either returns a holder with all of them or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.lanrotro.plantix.diagnosis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.diagnosis.R;

public final class DiagnosisOverviewStepHeadItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView stepNumber;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView text;

  @NonNull
  public final MaterialButton actionButton;

  public DiagnosisOverviewStepHeadItemBinding(@NonNull LinearLayout rootView, @NonNull TextView stepNumber, @NonNull TextView title, @NonNull TextView text, @NonNull MaterialButton actionButton) {
    this.rootView = rootView;
    this.stepNumber = stepNumber;
    this.title = title;
    this.text = text;
    this.actionButton = actionButton;
  }

  /**
   * Returns the LinearLayout given at construction, which is the same view inflate created when
   * that path was used.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiagnosisOverviewStepHeadItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.diagnosis_overview_step_head_item, parent, false);
    // If attachToParent is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiagnosisOverviewStepHeadItemBinding bind(@NonNull View rootView) {
    int id;
    // In this labelled block, each failed lookup breaks to the throw below with id still set to
    // the id that failed. For example, a missing action_button leaves id at R.id.action_button
    // after three successful lookups.
    missingId: {
      id = R.id.step_number;
      TextView stepNumber = ViewBindings.findChildViewById(rootView, id);
      if (stepNumber == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.action_button;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      return new DiagnosisOverviewStepHeadItemBinding((LinearLayout) rootView, stepNumber, title, text, actionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
