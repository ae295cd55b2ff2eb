package com.lanrotro.plantix.crop_calendar.delegate.event_details;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

/**
 * Bindings for {@link StepCountDelegate.ViewHolder}.
 */
public class StepCountDelegate$ViewHolder_ViewBinding implements Unbinder {
  public StepCountDelegate.ViewHolder target;

  @UiThread
  public StepCountDelegate$ViewHolder_ViewBinding(StepCountDelegate.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view is not a TextView.
    target.text = Utils.findRequiredViewAsType(source, R.id.cc_event_details_steps_count_text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StepCountDelegate.ViewHolder target = this.target;
    // A repeated unbind throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}
