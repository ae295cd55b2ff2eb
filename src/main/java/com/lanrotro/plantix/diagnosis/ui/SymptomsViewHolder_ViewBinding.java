/*
 * Binder that looks up the confirm text, symptoms text and library button by id and assigns them
 * to a SymptomsViewHolder. Unbind clears those three fields and the target, and a second unbind
 * throws IllegalStateException.
 */
package com.lanrotro.plantix.diagnosis.ui;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.diagnosis.R;

public final class SymptomsViewHolder_ViewBinding implements Unbinder {
  public SymptomsViewHolder target;

  /**
   * Each lookup here is required, so a layout missing any of the four ids, the scroll view
   * included, fails at bind time instead of leaving a field null.
   */
  public SymptomsViewHolder_ViewBinding(SymptomsViewHolder target, View source) {
    this.target = target;

    target.confirmText = Utils.findRequiredViewAsType(source, R.id.diagnosis_symptoms_compare_info_confirmText, "field 'confirmText'", TextView.class);
    target.symptomsText = Utils.findRequiredViewAsType(source, R.id.diagnosis_symptoms_compare_info_symptomsText, "field 'symptomsText'", TextView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.diagnosis_symptoms_compare_info_openLibraryBtn, "field 'button'", MaterialButton.class);
    NestedScrollView scrollView = Utils.findRequiredViewAsType(source, R.id.diagnosis_symptoms_compare_info_scrollView, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    SymptomsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirmText = null;
    target.symptomsText = null;
    target.button = null;
  }
}
