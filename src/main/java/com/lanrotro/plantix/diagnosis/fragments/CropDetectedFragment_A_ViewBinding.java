/*
 * Fills CropDetectedFragment_A's four view fields from the inflated fragment view through
 * ButterKnife, and clears them again. The fragment creates the binding with ButterKnife.bind in
 * onViewCreated and calls unbind in onDestroyView.
 */
package com.lanrotro.plantix.diagnosis.fragments;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import com.google.android.material.chip.Chip;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.diagnosis.ui.DiseaseDetectionResultCompareView;

public class CropDetectedFragment_A_ViewBinding implements Unbinder {
  private CropDetectedFragment_A target;

  @UiThread
  public CropDetectedFragment_A_ViewBinding(CropDetectedFragment_A target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the layout lacks the id or holds a view of another
    // type.
    target.compareView = Utils.findRequiredViewAsType(source, R.id.fragment_result_crop_detected_compare_view, "field 'compareView'", DiseaseDetectionResultCompareView.class);
    // progress is a plain View field, so it is looked up without a type check.
    target.progress = Utils.findRequiredView(source, R.id.fragment_result_crop_detected_progress, "field 'progress'");
    target.cropChip = Utils.findRequiredViewAsType(source, R.id.fragment_result_crop_detected_head_crop_name, "field 'cropChip'", Chip.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.fragment_result_crop_detected_content, "field 'content'", Group.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CropDetectedFragment_A target = this.target;
    // A repeated unbind throws because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its old views after onDestroyView.
    target.compareView = null;
    target.progress = null;
    target.cropChip = null;
    target.content = null;
  }
}
