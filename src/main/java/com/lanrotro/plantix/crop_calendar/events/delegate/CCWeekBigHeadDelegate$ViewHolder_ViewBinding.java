/*
 * Binds the single header TextView of a big-head row holder by id. The lookup throws if the id is
 * missing from the layout or the view is not a TextView.
 */
package com.lanrotro.plantix.crop_calendar.events.delegate;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class CCWeekBigHeadDelegate$ViewHolder_ViewBinding implements Unbinder {
  private CCWeekBigHeadDelegate.ViewHolder target;

  @UiThread
  public CCWeekBigHeadDelegate$ViewHolder_ViewBinding(CCWeekBigHeadDelegate.ViewHolder target,
      View source) {
    this.target = target;

    target.headerTv = Utils.findRequiredViewAsType(source, R.id.cc_week_events_big_head_item_textView, "field 'headerTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CCWeekBigHeadDelegate.ViewHolder target = this.target;
    // Bindings can be released only once: the first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTv = null;
  }
}
