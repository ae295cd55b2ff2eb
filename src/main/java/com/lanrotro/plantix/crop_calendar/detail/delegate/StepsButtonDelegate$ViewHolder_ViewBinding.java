/*
 * Binds the complete-steps MaterialButton onto StepsButtonDelegate.ViewHolder by id and nulls it
 * on unbind. The holder reads the button's colors right after binding, so this constructor must
 * have set the field first.
 */
package com.lanrotro.plantix.crop_calendar.detail.delegate;

import com.google.android.material.button.MaterialButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class StepsButtonDelegate$ViewHolder_ViewBinding implements Unbinder {
  private StepsButtonDelegate.ViewHolder target;

  public StepsButtonDelegate$ViewHolder_ViewBinding(StepsButtonDelegate.ViewHolder target,
      View source) {
    this.target = target;

    target.button = Utils.findRequiredViewAsType(source, R.id.cc_event_details_complete_steps_button, "field 'button'", MaterialButton.class);
  }

  @Override
  public void unbind() {
    StepsButtonDelegate.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;
  }
}
