/*
 * Holds the seven views of the diagnosis_overview_survey_item layout: step number, question, a
 * LinearLayout of answers, and four MaterialButtons for submit, skip, back and close. bind looks
 * up each id under the LinearLayout root in that order and builds the holder only when all seven
 * are present. Any gap ends in a NullPointerException that names the first missing id. inflate
 * builds the tree from the layout resource, optionally attaches it to a parent, and hands the root
 * to bind, so both paths yield the same fields.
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

public final class DiagnosisOverviewSurveyItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView stepNumber;

  @NonNull
  public final TextView question;

  /**
   * Only the container is bound; no view inside it gets a field in this binding.
   */
  @NonNull
  public final LinearLayout answers;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final MaterialButton skipButton;

  @NonNull
  public final MaterialButton backButton;

  @NonNull
  public final MaterialButton closeButton;

  public DiagnosisOverviewSurveyItemBinding(@NonNull LinearLayout rootView, @NonNull TextView stepNumber, @NonNull TextView question, @NonNull LinearLayout answers, @NonNull MaterialButton submitButton, @NonNull MaterialButton skipButton, @NonNull MaterialButton backButton, @NonNull MaterialButton closeButton) {
    this.rootView = rootView;
    this.stepNumber = stepNumber;
    this.question = question;
    this.answers = answers;
    this.submitButton = submitButton;
    this.skipButton = skipButton;
    this.backButton = backButton;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiagnosisOverviewSurveyItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the layout root comes back; with attachToParent true, parent has to
    // be non-null for addView.
    View root = inflater.inflate(R.layout.diagnosis_overview_survey_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiagnosisOverviewSurveyItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.step_number;
      TextView stepNumber = ViewBindings.findChildViewById(rootView, id);
      if (stepNumber == null) {
        break missingId;
      }

      id = R.id.question;
      TextView question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      // findChildViewById is generic, so the cast to LinearLayout happens at this assignment. A
      // view of another type with this id throws ClassCastException here rather than a
      // NullPointerException.
      id = R.id.answers;
      LinearLayout answers = ViewBindings.findChildViewById(rootView, id);
      if (answers == null) {
        break missingId;
      }

      id = R.id.submit_button;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.skip_button;
      MaterialButton skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.back_button;
      MaterialButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      MaterialButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed, in the same order as the constructor's
      // parameters.
      return new DiagnosisOverviewSurveyItemBinding((LinearLayout) rootView, stepNumber, question, answers, submitButton, skipButton, backButton, closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
