/*
 * Connects the single ready button of the ReadyButtonDelegate holder and clears it again; unbind
 * throws if it is called a second time.
 */
package com.lanrotro.plantix.crop_calendar.creation.delegate;

import com.google.android.material.button.MaterialButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class ReadyButtonDelegate$ViewHolder_ViewBinding implements Unbinder {
  private ReadyButtonDelegate.ViewHolder target;

  public ReadyButtonDelegate$ViewHolder_ViewBinding(ReadyButtonDelegate.ViewHolder target, View source) {
    this.target = target;

    // Throws if the id is missing under source or if the view is not a MaterialButton.
    target.button = Utils.findRequiredViewAsType(source, R.id.cc_creation_ready_button_btn, "field 'button'", MaterialButton.class);
  }

  @Override
  public void unbind() {
    ReadyButtonDelegate.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;
  }
}
