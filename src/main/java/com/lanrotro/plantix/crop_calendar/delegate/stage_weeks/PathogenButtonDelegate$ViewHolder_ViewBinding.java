/*
 * Looks up the button view in an inflated pathogen-button row, stores it in the holder's field,
 * and clears that field on unbind.
 */
package com.lanrotro.plantix.crop_calendar.delegate.stage_weeks;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.button.MaterialButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class PathogenButtonDelegate$ViewHolder_ViewBinding implements Unbinder {
  private PathogenButtonDelegate.ViewHolder target;

  @UiThread
  public PathogenButtonDelegate$ViewHolder_ViewBinding(PathogenButtonDelegate.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // mismatch fails when the holder is created.
    target.button = Utils.findRequiredViewAsType(source, R.id.crop_advisory_pathogen_button_item_btn, "field 'button'", MaterialButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PathogenButtonDelegate.ViewHolder target = this.target;
    // The first unbind nulls target, so a second unbind fails fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;
  }
}
