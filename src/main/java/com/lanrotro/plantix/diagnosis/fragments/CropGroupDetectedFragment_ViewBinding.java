/*
 * Assigns the crop group screen's list, progress, title and message views from the inflated layout
 * to the fragment's fields; unbind nulls them again, and a second unbind throws.
 */
package com.lanrotro.plantix.diagnosis.fragments;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class CropGroupDetectedFragment_ViewBinding implements Unbinder {
  private CropGroupDetectedFragment target;

  @UiThread
  public CropGroupDetectedFragment_ViewBinding(CropGroupDetectedFragment target, View source) {
    this.target = target;

    // Only the list is looked up with a class check; the other three are used as plain views whose
    // visibility the fragment toggles.
    target.cropList = Utils.findRequiredViewAsType(source, R.id.fragment_result_crop_group_detected_list, "field 'cropList'", RecyclerView.class);
    target.progress = Utils.findRequiredView(source, R.id.fragment_result_crop_group_detected_progress, "field 'progress'");
    target.title = Utils.findRequiredView(source, R.id.fragment_result_crop_group_detected_head_title, "field 'title'");
    target.message = Utils.findRequiredView(source, R.id.fragment_result_crop_group_detected_message, "field 'message'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CropGroupDetectedFragment target = this.target;
    // The fragment unbinds in onDestroyView, and the next onViewCreated creates a fresh binding,
    // so each instance is unbound once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cropList = null;
    target.progress = null;
    target.title = null;
    target.message = null;
  }
}
