/*
 * Connects a SafetyInstructionsDelegate.ViewHolder to its layout. The constructor looks up the
 * steps grid, toxicity text and symbol image by id and stores them in the holder, and unbind sets
 * all three back to null.
 */
package com.lanrotro.plantix.pesticides.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.ui.view.DynamicGridLayout;

public class SafetyInstructionsDelegate$ViewHolder_ViewBinding implements Unbinder {
  private SafetyInstructionsDelegate.ViewHolder target;

  public SafetyInstructionsDelegate$ViewHolder_ViewBinding(SafetyInstructionsDelegate.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has the wrong type, so the layout must
    // contain all three views.
    target.stepsContainer = Utils.findRequiredViewAsType(source, R.id.pesticide_details_safety_instruction_stepsContainer, "field 'stepsContainer'", DynamicGridLayout.class);
    target.toxicLevelTextView = Utils.findRequiredViewAsType(source, R.id.pesticide_details_safety_instruction_toxicLevel, "field 'toxicLevelTextView'", TextView.class);
    target.symbolImageView = Utils.findRequiredViewAsType(source, R.id.pesticide_details_safety_instruction_symbol, "field 'symbolImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    SafetyInstructionsDelegate.ViewHolder target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stepsContainer = null;
    target.toxicLevelTextView = null;
    target.symbolImageView = null;
  }
}
