/*
 * Binds and clears the see-all button of EventDetailsShowAllItemDelegate.ViewHolder: the
 * constructor looks the button up in the item view, and unbind drops both the holder and its
 * button.
 */
package com.lanrotro.plantix.crop_calendar.delegate.event_details;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class EventDetailsShowAllItemDelegate$ViewHolder_ViewBinding implements Unbinder {
  public EventDetailsShowAllItemDelegate.ViewHolder target;

  public EventDetailsShowAllItemDelegate$ViewHolder_ViewBinding(
      EventDetailsShowAllItemDelegate.ViewHolder target, View source) {
    this.target = target;

    // findRequiredView throws if the layout lacks this id, and the quoted field name appears in
    // that error.
    target.button = Utils.findRequiredView(source, R.id.event_details_see_all_btn, "field 'button'");
  }

  @Override
  public void unbind() {
    EventDetailsShowAllItemDelegate.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;
  }
}
