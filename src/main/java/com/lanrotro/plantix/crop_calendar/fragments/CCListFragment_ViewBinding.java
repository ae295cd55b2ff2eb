/*
 * Binds CCListFragment's progress view and RecyclerView from the inflated layout and clears them
 * again on unbind. Utils.findRequiredView fails if an id is missing, and unbind drops the target
 * reference, so a second unbind throws instead of running twice.
 */
package com.lanrotro.plantix.crop_calendar.fragments;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class CCListFragment_ViewBinding implements Unbinder {
  private CCListFragment target;

  @UiThread
  public CCListFragment_ViewBinding(CCListFragment target, View source) {
    this.target = target;

    target.progress = Utils.findRequiredView(source, R.id.fragment_cc_overview_list_progress, "field 'progress'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_cc_overview_list_rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CCListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
    target.recyclerView = null;
  }
}
