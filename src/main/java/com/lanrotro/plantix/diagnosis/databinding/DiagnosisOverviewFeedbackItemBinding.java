/*
 * Binds the feedback row: a LinearLayout root holding a title and a positive and a negative
 * MaterialButton. inflate creates the row, attaches it only when asked, and delegates to bind.
 * bind looks up the three views in turn and builds the binding only when all of them are found.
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

public final class DiagnosisOverviewFeedbackItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialButton positiveButton;

  @NonNull
  public final MaterialButton negativeButton;

  public DiagnosisOverviewFeedbackItemBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull MaterialButton positiveButton, @NonNull MaterialButton negativeButton) {
    this.rootView = rootView;
    this.title = title;
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiagnosisOverviewFeedbackItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.diagnosis_overview_feedback_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiagnosisOverviewFeedbackItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so a break leaves id on the first view not found. If
    // the title is present but positive_button is absent, the message names positive_button and
    // negative_button is never looked up.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.positive_button;
      MaterialButton positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.negative_button;
      MaterialButton negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded.
      return new DiagnosisOverviewFeedbackItemBinding((LinearLayout) rootView, title, positiveButton, negativeButton);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
