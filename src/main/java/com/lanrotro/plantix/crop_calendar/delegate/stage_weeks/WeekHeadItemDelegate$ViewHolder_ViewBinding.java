/*
 * Attaches the week and week-range text views of a week head row to its holder, and detaches them
 * again. The constructor finds each view by id in the source view and fails if one is missing or
 * has the wrong type.
 */
package com.lanrotro.plantix.crop_calendar.delegate.stage_weeks;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class WeekHeadItemDelegate$ViewHolder_ViewBinding implements Unbinder {
  private WeekHeadItemDelegate.ViewHolder target;

  @UiThread
  public WeekHeadItemDelegate$ViewHolder_ViewBinding(WeekHeadItemDelegate.ViewHolder target,
      View source) {
    this.target = target;

    target.week = Utils.findRequiredViewAsType(source, R.id.crop_advisory_week_head_item_week, "field 'week'", TextView.class);
    target.weekRange = Utils.findRequiredViewAsType(source, R.id.crop_advisory_week_head_item_range, "field 'weekRange'", TextView.class);
  }

  @Override
  public void unbind() {
    WeekHeadItemDelegate.ViewHolder target = this.target;
    // Unbind can run only once. A second call finds the target already cleared and throws instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.week = null;
    target.weekRange = null;
  }
}
