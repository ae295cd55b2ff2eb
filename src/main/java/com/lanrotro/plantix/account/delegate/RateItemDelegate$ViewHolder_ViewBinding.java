/*
 * Stores the rate banner's button in RateItemDelegate.ViewHolder.rateBtn, throwing if the id is
 * missing or the view is not an AppCompatButton; unbind clears it and throws on a second call.
 */
package com.lanrotro.plantix.account.delegate;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class RateItemDelegate$ViewHolder_ViewBinding implements Unbinder {
  public RateItemDelegate.ViewHolder target;

  public RateItemDelegate$ViewHolder_ViewBinding(RateItemDelegate.ViewHolder target,
      View source) {
    this.target = target;

    target.rateBtn = Utils.findRequiredViewAsType(source, R.id.account_rate_banner_btnRight, "field 'rateBtn'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    RateItemDelegate.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rateBtn = null;
  }
}
