/*
 * Binds the button and progress views of the learn-more row. They are looked up as plain Views,
 * since the delegate only toggles visibility, enabled state and click handling. A missing id fails
 * at bind time.
 */
package com.lanrotro.plantix.crop_calendar.detail.delegate;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class PathogenLearnMoreDelegate$ViewHolder_ViewBinding implements Unbinder {
  private PathogenLearnMoreDelegate.ViewHolder target;

  @UiThread
  public PathogenLearnMoreDelegate$ViewHolder_ViewBinding(
      PathogenLearnMoreDelegate.ViewHolder target, View source) {
    this.target = target;

    target.button = Utils.findRequiredView(source, R.id.cc_event_details_learn_more_btn, "field 'button'");
    target.progress = Utils.findRequiredView(source, R.id.cc_event_details_learn_more_progress, "field 'progress'");
  }

  /**
   * Clears both fields. Calling it again throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    PathogenLearnMoreDelegate.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;
    target.progress = null;
  }
}
