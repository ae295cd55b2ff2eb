package com.lanrotro.plantix.crop_calendar.delegate.event_details;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.home.ui.HomeCropActionButton;

/**
 * Bindings for {@link FertilizerCalcBtnDelegate.ViewHolder}.
 */
public class FertilizerCalcBtnDelegate$ViewHolder_ViewBinding implements Unbinder {
  public FertilizerCalcBtnDelegate.ViewHolder target;

  @UiThread
  public FertilizerCalcBtnDelegate$ViewHolder_ViewBinding(
      FertilizerCalcBtnDelegate.ViewHolder target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view is not a HomeCropActionButton.
    target.fertilizerCalcBtn = Utils.findRequiredViewAsType(source, R.id.cc_event_details_fertilizer_calc_button, "field 'fertilizerCalcBtn'", HomeCropActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FertilizerCalcBtnDelegate.ViewHolder target = this.target;
    // target is nulled before its field is cleared, so a repeated unbind is caught here and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fertilizerCalcBtn = null;
  }
}
