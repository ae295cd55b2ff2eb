/*
 * Connects the advisory button holder to its layout. The constructor finds the required button
 * view by id and stores it on the holder, and unbind drops that reference.
 */
package com.lanrotro.plantix.home.delegate;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.R;

public class HomeAdvisoryButtonItemDelegate$ViewHolder_ViewBinding implements Unbinder {
  public HomeAdvisoryButtonItemDelegate.ViewHolder target;

  public HomeAdvisoryButtonItemDelegate$ViewHolder_ViewBinding(
      HomeAdvisoryButtonItemDelegate.ViewHolder target, View source) {
    this.target = target;

    target.button = Utils.findRequiredViewAsType(source, R.id.home_advisory_button, "field 'button'", MaterialButton.class);
  }

  @Override
  public void unbind() {
    HomeAdvisoryButtonItemDelegate.ViewHolder target = this.target;
    // Unbinding works only once; the target is nulled below, so any second call lands here and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;
  }
}
