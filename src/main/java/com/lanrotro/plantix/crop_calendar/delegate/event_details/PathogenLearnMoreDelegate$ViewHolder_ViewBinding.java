package com.lanrotro.plantix.crop_calendar.delegate.event_details;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

/**
 * Bindings for {@link PathogenLearnMoreDelegate.ViewHolder}.
 */
public class PathogenLearnMoreDelegate$ViewHolder_ViewBinding implements Unbinder {
  public PathogenLearnMoreDelegate.ViewHolder target;

  @UiThread
  public PathogenLearnMoreDelegate$ViewHolder_ViewBinding(PathogenLearnMoreDelegate.ViewHolder target,
      View source) {
    this.target = target;

    // Looked up as a plain View, so any view type under this id is accepted; the lookup throws
    // only if the id is missing.
    target.button = Utils.findRequiredView(source, R.id.cc_event_details_learn_more_btn, "field 'button'");
    target.progress = Utils.findRequiredView(source, R.id.cc_event_details_learn_more_progress, "field 'progress'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PathogenLearnMoreDelegate.ViewHolder target = this.target;
    // A repeated unbind throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;
    target.progress = null;
  }
}
