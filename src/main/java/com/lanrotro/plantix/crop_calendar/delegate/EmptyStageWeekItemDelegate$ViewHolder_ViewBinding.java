/*
 * Links EmptyStageWeekItemDelegate.ViewHolder to its layout. The constructor finds the text view
 * in source and stores it in the holder, and unbind clears it again.
 */
package com.lanrotro.plantix.crop_calendar.delegate;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class EmptyStageWeekItemDelegate$ViewHolder_ViewBinding implements Unbinder {
  private EmptyStageWeekItemDelegate.ViewHolder target;

  @UiThread
  public EmptyStageWeekItemDelegate$ViewHolder_ViewBinding(EmptyStageWeekItemDelegate.ViewHolder target,
      View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.crop_advisory_simple_text_item_tv, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmptyStageWeekItemDelegate.ViewHolder target = this.target;
    // A second unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}
