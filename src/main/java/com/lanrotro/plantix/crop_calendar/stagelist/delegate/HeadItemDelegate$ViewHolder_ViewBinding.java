/*
 * Looks up the header row's text view for a HeadItemDelegate.ViewHolder and clears that reference
 * again on unbind.
 */
package com.lanrotro.plantix.crop_calendar.stagelist.delegate;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class HeadItemDelegate$ViewHolder_ViewBinding implements Unbinder {
  private HeadItemDelegate.ViewHolder target;

  public HeadItemDelegate$ViewHolder_ViewBinding(HeadItemDelegate.ViewHolder target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view found is not a TextView.
    target.textTv = Utils.findRequiredViewAsType(source, R.id.cc_stage_list_head_item_text, "field 'textTv'", TextView.class);
  }

  @Override
  public void unbind() {
    HeadItemDelegate.ViewHolder target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTv = null;
  }
}
