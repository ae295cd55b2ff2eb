/*
 * Looks up the sowing-date row's text view for a SowingDateItemDelegate.ViewHolder and clears that
 * reference again on unbind.
 */
package com.lanrotro.plantix.crop_calendar.stagelist.delegate;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class SowingDateItemDelegate$ViewHolder_ViewBinding implements Unbinder {
  private SowingDateItemDelegate.ViewHolder target;

  public SowingDateItemDelegate$ViewHolder_ViewBinding(SowingDateItemDelegate.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view found is not a TextView.
    target.textTv = Utils.findRequiredViewAsType(source, R.id.cc_stage_list_showing_date_tv, "field 'textTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SowingDateItemDelegate.ViewHolder target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTv = null;
  }
}
