/*
 * Binder that assigns arrowHandle and scrollContent on SymptomsBottomSheetView and gives the
 * handle a debounced click listener that collapses the sheet. It keeps the handle view so that
 * unbind can remove that listener after clearing the fields. A second unbind throws
 * IllegalStateException.
 */
package com.lanrotro.plantix.diagnosis.ui;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peat.GartenBank.diagnosis.R;
import com.lanrotro.plantix.ui.view.AnimatedChevronHandle;

public class SymptomsBottomSheetView_ViewBinding implements Unbinder {
  public SymptomsBottomSheetView target;

  /**
   * The bound handle view, kept so that unbind can detach its click listener.
   */
  public View view7d050047;

  public SymptomsBottomSheetView_ViewBinding(final SymptomsBottomSheetView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.diagnosis_symptoms_compare_info_handleChevron, "field 'arrowHandle' and method 'onCollapseClick'");
    target.arrowHandle = Utils.castView(view, R.id.diagnosis_symptoms_compare_info_handleChevron, "field 'arrowHandle'", AnimatedChevronHandle.class);
    view7d050047 = view;
    // This listener stays until the sheet callback replaces it on the first expanded or collapsed
    // state.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collapse();
      }
    });
    target.scrollContent = Utils.findRequiredViewAsType(source, R.id.diagnosis_symptoms_compare_info_scrollView, "field 'scrollContent'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    SymptomsBottomSheetView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arrowHandle = null;
    target.scrollContent = null;

    view7d050047.setOnClickListener(null);
    view7d050047 = null;
  }
}
