/*
 * Binds the single MaterialButton of a RetailerMoreItemDelegate.ViewHolder by id when the holder
 * is created, and releases it on unbind.
 */
package com.lanrotro.plantix.sade.delegate;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.R;

public class RetailerMoreItemDelegate$ViewHolder_ViewBinding implements Unbinder {
  public RetailerMoreItemDelegate.ViewHolder target;

  public RetailerMoreItemDelegate$ViewHolder_ViewBinding(RetailerMoreItemDelegate.ViewHolder target,
      View source) {
    this.target = target;

    target.button = Utils.findRequiredViewAsType(source, R.id.retailer_list_item_button, "field 'button'", MaterialButton.class);
  }

  @Override
  public void unbind() {
    RetailerMoreItemDelegate.ViewHolder target = this.target;
    // Guards against a second unbind: after the first call target is null, and this throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;
  }
}
