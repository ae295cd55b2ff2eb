/*
 * ButterKnife-style binder that looks up the chevron handle by id in the source view and assigns
 * it to the fragment's handle field. Unbind clears that field and the target, so a second unbind
 * throws IllegalStateException.
 */
package com.lanrotro.plantix.diagnosis.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.diagnosis.R;
import com.lanrotro.plantix.ui.view.AnimatedChevronHandle;

public class SymptomsBottomSheetFragment_ViewBinding implements Unbinder {
  public SymptomsBottomSheetFragment target;

  public SymptomsBottomSheetFragment_ViewBinding(SymptomsBottomSheetFragment target,
      View source) {
    this.target = target;

    target.handle = Utils.findRequiredViewAsType(source, R.id.diagnosis_symptoms_compare_info_handleChevron, "field 'handle'", AnimatedChevronHandle.class);
  }

  @Override
  public void unbind() {
    SymptomsBottomSheetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.handle = null;
  }
}
