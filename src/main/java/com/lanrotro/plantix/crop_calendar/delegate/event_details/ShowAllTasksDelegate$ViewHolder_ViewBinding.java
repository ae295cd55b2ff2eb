package com.lanrotro.plantix.crop_calendar.delegate.event_details;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

/**
 * Bindings for {@link ShowAllTasksDelegate.ViewHolder}.
 */
public class ShowAllTasksDelegate$ViewHolder_ViewBinding implements Unbinder {
  public ShowAllTasksDelegate.ViewHolder target;

  @UiThread
  public ShowAllTasksDelegate$ViewHolder_ViewBinding(ShowAllTasksDelegate.ViewHolder target,
      View source) {
    this.target = target;

    // Plain View lookup; it throws only if the id is absent.
    target.button = Utils.findRequiredView(source, R.id.cc_event_details_see_all_button, "field 'button'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowAllTasksDelegate.ViewHolder target = this.target;
    // A repeated unbind throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;
  }
}
