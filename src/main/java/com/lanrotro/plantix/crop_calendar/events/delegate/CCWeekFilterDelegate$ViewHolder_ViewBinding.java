package com.lanrotro.plantix.crop_calendar.events.delegate;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

/**
 * Binds the filter row's title TextView, its ChipGroup of category chips and its show/hide
 * MaterialButton by id. A lookup throws if any id is absent or has the wrong type. unbind releases
 * all three fields and throws on a repeat call, because the first call clears target.
 */
public class CCWeekFilterDelegate$ViewHolder_ViewBinding implements Unbinder {
  private CCWeekFilterDelegate.ViewHolder target;

  @UiThread
  public CCWeekFilterDelegate$ViewHolder_ViewBinding(CCWeekFilterDelegate.ViewHolder target,
      View source) {
    this.target = target;

    target.filterTitle = Utils.findRequiredViewAsType(source, R.id.cc_week_filter_item_title, "field 'filterTitle'", TextView.class);
    target.filterGroup = Utils.findRequiredViewAsType(source, R.id.cc_week_filter_item_filterGroup, "field 'filterGroup'", ChipGroup.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.cc_week_filter_item_btn, "field 'button'", MaterialButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CCWeekFilterDelegate.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterTitle = null;
    target.filterGroup = null;
    target.button = null;
  }
}
