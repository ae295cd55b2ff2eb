/*
 * Connects PathogensByStageActivity to its layout by finding the list and the health-check button
 * by id and storing them in the activity's fields; no click handlers are bound here. unbind sets
 * those fields to null and throws if called a second time.
 */
package com.lanrotro.plantix.library;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.ui.view.ExtendedFloatingActionButton;

public class PathogensByStageActivity_ViewBinding implements Unbinder {
  public PathogensByStageActivity target;

  @UiThread
  public PathogensByStageActivity_ViewBinding(final PathogensByStageActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the view is missing or is not of the expected type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_more_pest_and_diseases_list, "field 'recyclerView'", RecyclerView.class);
    target.fabHealthCheck = Utils.findRequiredViewAsType(source, R.id.activity_pathogens_by_stage_fab, "field 'fabHealthCheck'", ExtendedFloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PathogensByStageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.fabHealthCheck = null;
  }
}
