/*
 * Looks up the step list and progress views in the activity's view tree and assigns them to its
 * fields; unbind clears both and throws if called a second time.
 */
package com.lanrotro.plantix.crop_calendar.creation.activities;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class CropCycleCreateActivity_ViewBinding implements Unbinder {
  private CropCycleCreateActivity target;

  /**
   * Uses the decor view as the root, so the content view must already be set.
   */
  public CropCycleCreateActivity_ViewBinding(CropCycleCreateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CropCycleCreateActivity_ViewBinding(CropCycleCreateActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a RecyclerView;
    // progressBar is bound as a plain View.
    target.stepsRv = Utils.findRequiredViewAsType(source, R.id.activity_cc_creation_step_list, "field 'stepsRv'", RecyclerView.class);
    target.progressBar = Utils.findRequiredView(source, R.id.activity_cc_creation_progress, "field 'progressBar'");
  }

  @Override
  public void unbind() {
    CropCycleCreateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stepsRv = null;
    target.progressBar = null;
  }
}
