/*
 * Connects the week header holder to its layout. The constructor looks up the required week title
 * and date text views by id and stores them on the holder, and unbind clears both references.
 */
package com.lanrotro.plantix.home.delegate;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class HomeAdvisoryWeekHeadItemDelegate$ViewHolder_ViewBinding implements Unbinder {
  public HomeAdvisoryWeekHeadItemDelegate.ViewHolder target;

  public HomeAdvisoryWeekHeadItemDelegate$ViewHolder_ViewBinding(
      HomeAdvisoryWeekHeadItemDelegate.ViewHolder target, View source) {
    this.target = target;

    target.weekText = Utils.findRequiredViewAsType(source, R.id.crop_advisory_week_head_item_week, "field 'weekText'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.crop_advisory_week_head_item_date, "field 'date'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeAdvisoryWeekHeadItemDelegate.ViewHolder target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weekText = null;
    target.date = null;
  }
}
