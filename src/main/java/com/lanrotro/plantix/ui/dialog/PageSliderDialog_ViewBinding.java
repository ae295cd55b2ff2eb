/*
 * Finds the page indicator in the dialog's layout and stores it in circleIndicator. unbind only
 * drops this binding's own target reference, leaving the dialog's field set, and throws if it is
 * called twice.
 */
package com.lanrotro.plantix.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.ui.view.PageIndicatorSwitchView;

public class PageSliderDialog_ViewBinding implements Unbinder {
  public PageSliderDialog target;

  public PageSliderDialog_ViewBinding(PageSliderDialog target, View source) {
    this.target = target;

    target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.dialog_page_slideIndicator, "field 'circleIndicator'", PageIndicatorSwitchView.class);
  }

  @Override
  public void unbind() {
    PageSliderDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

  }
}
