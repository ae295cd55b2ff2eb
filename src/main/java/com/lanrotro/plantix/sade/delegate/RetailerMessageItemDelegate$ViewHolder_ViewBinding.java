/*
 * Binds the two views of a RetailerMessageItemDelegate.ViewHolder from an inflated row and clears
 * them again. The constructor looks up the message TextView and the close button by id and stores
 * them in the holder's public fields, and unbind nulls them.
 */
package com.lanrotro.plantix.sade.delegate;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class RetailerMessageItemDelegate$ViewHolder_ViewBinding implements Unbinder {
  public RetailerMessageItemDelegate.ViewHolder target;

  public RetailerMessageItemDelegate$ViewHolder_ViewBinding(RetailerMessageItemDelegate.ViewHolder target,
      View source) {
    this.target = target;

    target.message = Utils.findRequiredViewAsType(source, R.id.retailer_list_message_text, "field 'message'", TextView.class);
    target.closeBtn = Utils.findRequiredView(source, R.id.retailer_list_message_close, "field 'closeBtn'");
  }

  @Override
  public void unbind() {
    RetailerMessageItemDelegate.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so unbind may run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.message = null;
    target.closeBtn = null;
  }
}
