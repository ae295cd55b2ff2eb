/*
 * Connects CompareInfoBottomSheet's view fields to views found by resource id in a source view. It
 * also wires the chevron to onCollapseClick and the handle area to onExpandClick. unbind clears
 * the fields and the click listeners and can run once per binding.
 */
package com.lanrotro.plantix.diagnosis.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.ui.view.AnimatedChevronHandle;

public class CompareInfoBottomSheet_ViewBinding implements Unbinder {
  public CompareInfoBottomSheet target;

  /**
   * Holds the chevron view so that unbind can detach its click listener.
   */
  public View view7f0a0239;

  /**
   * Holds the handle area view so that unbind can detach its click listener.
   */
  public View view7f0a023a;

  public CompareInfoBottomSheet_ViewBinding(final CompareInfoBottomSheet target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the source or the view has the wrong
    // type; the quoted text names the field in that error.
    target.actionButton = Utils.findRequiredViewAsType(source, R.id.diagnosis_result_compare_info_head_change_pathogenBtn, "field 'actionButton'", MaterialButton.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.diagnosis_result_compare_info_head_pathogenName, "field 'nameTextView'", TextView.class);
    target.classTextView = Utils.findRequiredViewAsType(source, R.id.diagnosis_result_compare_info_head_pathogenClass, "field 'classTextView'", TextView.class);
    target.confirmText = Utils.findRequiredViewAsType(source, R.id.diagnosis_result_compare_info_confirm_text, "field 'confirmText'", TextView.class);
    target.symptomsText = Utils.findRequiredViewAsType(source, R.id.diagnosis_result_compare_info_symptoms_text, "field 'symptomsText'", TextView.class);
    // The chevron is looked up once and used both as the arrowHandle field and as the click target
    // for onCollapseClick.
    view = Utils.findRequiredView(source, R.id.diagnosis_result_compare_info_handleChevron, "field 'arrowHandle' and method 'onCollapseClick'");
    target.arrowHandle = Utils.castView(view, R.id.diagnosis_result_compare_info_handleChevron, "field 'arrowHandle'", AnimatedChevronHandle.class);
    view7f0a0239 = view;
    // DebouncingOnClickListener ignores taps that come too close after one it has just handled, so
    // a fast double tap gives one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCollapseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.diagnosis_result_compare_info_handleClick, "field 'handleClick' and method 'onExpandClick'");
    target.handleClick = view;
    view7f0a023a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExpandClick();
      }
    });
  }

  @Override
  public void unbind() {
    CompareInfoBottomSheet target = this.target;
    // A second unbind fails here rather than clearing already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionButton = null;
    target.nameTextView = null;
    target.classTextView = null;
    target.confirmText = null;
    target.symptomsText = null;
    target.arrowHandle = null;
    target.handleClick = null;

    // Listeners are removed so that the views no longer refer back to the sheet after unbinding.
    view7f0a0239.setOnClickListener(null);
    view7f0a0239 = null;
    view7f0a023a.setOnClickListener(null);
    view7f0a023a = null;
  }
}
