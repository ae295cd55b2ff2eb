/*
 * Holds the three MaterialButtons of the fragment_diagnosis_content_action_buttons layout, with
 * ids update_diagnosis_button, see_treatment_button and similar_results_button, under a
 * LinearLayout root. The constructor is private, so instances come only from bind, called either
 * directly or through one of the inflate overloads. FragmentDiagnosisContentBinding calls this
 * bind on the view it finds under diagnosis_action_buttons_group, so a missing button here also
 * makes that larger bind fail.
 */
package com.lanrotro.plantix.diagnosis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.diagnosis.R;

/**
 * Binds fragment_diagnosis_content_action_buttons: the confirm, update and similar-results buttons of the pathogen screen.
 */
public final class FragmentDiagnosisContentActionButtonsBinding implements ViewBinding {
  /**
   * Private, unlike the button fields; callers reach the root only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton updateDiagnosisButton;

  @NonNull
  public final MaterialButton seeTreatmentButton;

  @NonNull
  public final MaterialButton similarResultsButton;

  private FragmentDiagnosisContentActionButtonsBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton updateDiagnosisButton, @NonNull MaterialButton seeTreatmentButton, @NonNull MaterialButton similarResultsButton) {
    this.rootView = rootView;
    this.updateDiagnosisButton = updateDiagnosisButton;
    this.seeTreatmentButton = seeTreatmentButton;
    this.similarResultsButton = similarResultsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiagnosisContentActionButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params for the root from, so the
    // root's own layout_ attributes are not applied, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiagnosisContentActionButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed even when not attaching so the root gets layout params from it.
    // attachToRoot stays false so inflate returns the layout root, which bind expects.
    View root = inflater.inflate(R.layout.fragment_diagnosis_content_action_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiagnosisContentActionButtonsBinding bind(@NonNull View rootView) {
    int id;
    // A missing button breaks out with id still naming it. For instance, if only
    // similar_results_button is absent, the two earlier lookups succeed and the message names
    // similar_results_button.
    missingId: {
      id = R.id.update_diagnosis_button;
      MaterialButton updateDiagnosisButton = ViewBindings.findChildViewById(rootView, id);
      if (updateDiagnosisButton == null) {
        break missingId;
      }

      id = R.id.see_treatment_button;
      MaterialButton seeTreatmentButton = ViewBindings.findChildViewById(rootView, id);
      if (seeTreatmentButton == null) {
        break missingId;
      }

      id = R.id.similar_results_button;
      MaterialButton similarResultsButton = ViewBindings.findChildViewById(rootView, id);
      if (similarResultsButton == null) {
        break missingId;
      }

      return new FragmentDiagnosisContentActionButtonsBinding((LinearLayout) rootView, updateDiagnosisButton, seeTreatmentButton, similarResultsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
