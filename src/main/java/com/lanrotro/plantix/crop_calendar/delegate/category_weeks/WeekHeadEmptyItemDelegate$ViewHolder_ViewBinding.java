/*
 * Finds the week and info text views of an empty week header holder by id and stores them in the
 * holder; unbind nulls both fields and the target. Both ids are required, so binding throws if the
 * layout lacks either view.
 */
package com.lanrotro.plantix.crop_calendar.delegate.category_weeks;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class WeekHeadEmptyItemDelegate$ViewHolder_ViewBinding implements Unbinder {
  private WeekHeadEmptyItemDelegate.ViewHolder target;

  @UiThread
  public WeekHeadEmptyItemDelegate$ViewHolder_ViewBinding(WeekHeadEmptyItemDelegate.ViewHolder target,
      View source) {
    this.target = target;

    target.week = Utils.findRequiredViewAsType(source, R.id.crop_advisory_week_empty_item_week, "field 'week'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.crop_advisory_week_empty_item_info, "field 'info'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeekHeadEmptyItemDelegate.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.week = null;
    target.info = null;
  }
}
