/*
 * Looks up the image and text children of a PesticideInstructionStepView by id and assigns them to
 * its fields, then clears both fields on unbind. The lookup throws if either view is missing or
 * has another type.
 */
package com.lanrotro.plantix.pesticides.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class PesticideInstructionStepView_ViewBinding implements Unbinder {
  private PesticideInstructionStepView target;

  @UiThread
  public PesticideInstructionStepView_ViewBinding(PesticideInstructionStepView target) {
    // The view searches its own children for the ids.
    this(target, target);
  }

  @UiThread
  public PesticideInstructionStepView_ViewBinding(PesticideInstructionStepView target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.pesticide_details_instructions_step_image, "field 'image'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.pesticide_details_instructions_step_text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PesticideInstructionStepView target = this.target;
    // Unbinding twice throws IllegalStateException because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.text = null;
  }
}
