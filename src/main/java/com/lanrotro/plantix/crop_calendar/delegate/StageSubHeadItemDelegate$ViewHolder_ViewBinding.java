/*
 * Links StageSubHeadItemDelegate.ViewHolder to its layout by finding the current-week and date
 * text views in source and storing them in the holder; unbind sets both to null.
 */
package com.lanrotro.plantix.crop_calendar.delegate;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class StageSubHeadItemDelegate$ViewHolder_ViewBinding implements Unbinder {
  private StageSubHeadItemDelegate.ViewHolder target;

  @UiThread
  public StageSubHeadItemDelegate$ViewHolder_ViewBinding(
      StageSubHeadItemDelegate.ViewHolder target, View source) {
    this.target = target;

    // Either lookup throws when the id is absent from source or the view has another type.
    target.currentWeek = Utils.findRequiredViewAsType(source, R.id.crop_advisory_current_sub_head_item_currentWeek, "field 'currentWeek'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.crop_advisory_current_sub_head_item_date, "field 'date'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StageSubHeadItemDelegate.ViewHolder target = this.target;
    // A second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentWeek = null;
    target.date = null;
  }
}
