package com.lanrotro.plantix.crop_calendar.events.delegate;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class CCWeekEmptyDelegate$ViewHolder_ViewBinding implements Unbinder {
  private CCWeekEmptyDelegate.ViewHolder target;

  @UiThread
  public CCWeekEmptyDelegate$ViewHolder_ViewBinding(CCWeekEmptyDelegate.ViewHolder target,
      View source) {
    this.target = target;

    target.headerTv = Utils.findRequiredViewAsType(source, R.id.cc_week_events_empty_text_item_textView, "field 'headerTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CCWeekEmptyDelegate.ViewHolder target = this.target;
    // Bindings can be released only once: target is nulled on the first unbind, so a repeat call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTv = null;
  }
}
