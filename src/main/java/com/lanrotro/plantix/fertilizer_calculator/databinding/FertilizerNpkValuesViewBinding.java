/*
 * Binds the NPK values block: a ConstraintLayout with an edit button, a guideline and three text
 * views for the n, p and k values. It has only bind, which is how FertilizerCalculatorViewBinding
 * wraps its npk_values child. bind checks edit_button, guideline2, k_value, n_value and p_value in
 * that order and throws naming the first that is absent.
 */
package com.lanrotro.plantix.fertilizer_calculator.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.fertilizer_calculator.R;

public final class FertilizerNpkValuesViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton editButton;

  /**
   * The guideline is looked up and required like any other child, so a layout without it makes
   * bind throw even though it shows no content.
   */
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final AppCompatTextView kValue;

  @NonNull
  public final AppCompatTextView nValue;

  @NonNull
  public final AppCompatTextView pValue;

  public FertilizerNpkValuesViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton editButton, @NonNull Guideline guideline2,
      @NonNull AppCompatTextView kValue, @NonNull AppCompatTextView nValue,
      @NonNull AppCompatTextView pValue) {
    this.rootView = rootView;
    this.editButton = editButton;
    this.guideline2 = guideline2;
    this.kValue = kValue;
    this.nValue = nValue;
    this.pValue = pValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FertilizerNpkValuesViewBinding bind(@NonNull View rootView) {
    int id;
    // On a null lookup id still holds the id tried last, e.g. R.id.n_value if the edit button,
    // guideline and k value were found; the code after the block reports that id.
    missingId: {
      id = R.id.edit_button;
      MaterialButton editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.k_value;
      AppCompatTextView kValue = ViewBindings.findChildViewById(rootView, id);
      if (kValue == null) {
        break missingId;
      }

      id = R.id.n_value;
      AppCompatTextView nValue = ViewBindings.findChildViewById(rootView, id);
      if (nValue == null) {
        break missingId;
      }

      id = R.id.p_value;
      AppCompatTextView pValue = ViewBindings.findChildViewById(rootView, id);
      if (pValue == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FertilizerNpkValuesViewBinding((ConstraintLayout) rootView, editButton, guideline2,
          kValue, nValue, pValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Because this is thrown from inside FertilizerCalculatorViewBinding.bind as well, the message
    // there names the inner id, not npk_values.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
