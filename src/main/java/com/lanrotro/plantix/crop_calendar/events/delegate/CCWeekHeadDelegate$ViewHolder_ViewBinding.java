/*
 * Binds the single header TextView of a week-head row holder by id, throwing if the id is absent
 * or the view is not a TextView.
 */
package com.lanrotro.plantix.crop_calendar.events.delegate;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class CCWeekHeadDelegate$ViewHolder_ViewBinding implements Unbinder {
  private CCWeekHeadDelegate.ViewHolder target;

  @UiThread
  public CCWeekHeadDelegate$ViewHolder_ViewBinding(CCWeekHeadDelegate.ViewHolder target,
      View source) {
    this.target = target;

    target.headerTv = Utils.findRequiredViewAsType(source, R.id.cc_week_events_text_item_textView, "field 'headerTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CCWeekHeadDelegate.ViewHolder target = this.target;
    // Release is one-shot: target is nulled on the first unbind, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTv = null;
  }
}
