package com.lanrotro.plantix.crop_calendar.delegate.event_details;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

/**
 * Bindings for {@link DescriptionDelegate.ViewHolder}.
 */
public class DescriptionDelegate$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled; it is set to null once unbind runs.
   */
  public DescriptionDelegate.ViewHolder target;

  @UiThread
  public DescriptionDelegate$ViewHolder_ViewBinding(DescriptionDelegate.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the inflated layout or the view is not a
    // TextView, so a layout mismatch fails when the holder is created, not when it is bound.
    target.weekText = Utils.findRequiredViewAsType(source, R.id.cc_event_details_description_item_week, "field 'weekText'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.cc_event_details_description_date, "field 'date'", TextView.class);
    target.descriptionTitleTv = Utils.findRequiredViewAsType(source, R.id.cc_event_details_description_item_title, "field 'descriptionTitleTv'", TextView.class);
    target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.cc_event_details_description_item_text, "field 'descriptionTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DescriptionDelegate.ViewHolder target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the holder's references to the views.
    target.weekText = null;
    target.date = null;
    target.descriptionTitleTv = null;
    target.descriptionTv = null;
  }
}
