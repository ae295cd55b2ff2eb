/*
 * Binds the step-count text view onto StepCountDelegate.ViewHolder by id and nulls it on unbind. A
 * second unbind throws IllegalStateException because the target is already cleared.
 */
package com.lanrotro.plantix.crop_calendar.detail.delegate;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class StepCountDelegate$ViewHolder_ViewBinding implements Unbinder {
  private StepCountDelegate.ViewHolder target;

  public StepCountDelegate$ViewHolder_ViewBinding(StepCountDelegate.ViewHolder target,
      View source) {
    this.target = target;

    // Fails at once if the layout lacks this id or the view is not a TextView.
    target.text = Utils.findRequiredViewAsType(source, R.id.cc_event_details_steps_count_text, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    StepCountDelegate.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}
