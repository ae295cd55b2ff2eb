/*
 * Binds CCStageListActivity's recyclerView and progress fields to views found under a source view
 * and nulls them again on unbind. The one-argument constructor uses the window's decor view as the
 * source.
 */
package com.lanrotro.plantix.crop_calendar.stagelist.activities;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class CCStageListActivity_ViewBinding implements Unbinder {
  private CCStageListActivity target;

  public CCStageListActivity_ViewBinding(CCStageListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CCStageListActivity_ViewBinding(CCStageListActivity target, View source) {
    this.target = target;

    // The Utils lookups fail when the id is absent under the source, and the failure names the
    // field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_cc_stage_list_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.progress = Utils.findRequiredView(source, R.id.activity_cc_stage_list_progress, "field 'progress'");
  }

  @Override
  public void unbind() {
    CCStageListActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progress = null;
  }
}
