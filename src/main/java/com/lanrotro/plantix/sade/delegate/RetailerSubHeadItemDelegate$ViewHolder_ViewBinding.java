/*
 * Binds the subHead TextView of a RetailerSubHeadItemDelegate.ViewHolder by id, and nulls it on
 * unbind.
 */
package com.lanrotro.plantix.sade.delegate;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class RetailerSubHeadItemDelegate$ViewHolder_ViewBinding implements Unbinder {
  public RetailerSubHeadItemDelegate.ViewHolder target;

  public RetailerSubHeadItemDelegate$ViewHolder_ViewBinding(
      RetailerSubHeadItemDelegate.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if retailer_list_subHead is absent or is not a TextView.
    target.subHead = Utils.findRequiredViewAsType(source, R.id.retailer_list_subHead, "field 'subHead'", TextView.class);
  }

  @Override
  public void unbind() {
    RetailerSubHeadItemDelegate.ViewHolder target = this.target;
    // Unbinding twice throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subHead = null;
  }
}
