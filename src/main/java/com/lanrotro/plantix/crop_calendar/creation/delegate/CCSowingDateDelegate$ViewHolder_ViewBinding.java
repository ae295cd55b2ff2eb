/*
 * Connects one sowing-date question card's layout to its ViewHolder fields. The constructor finds
 * each required view by id and type, and throws with the quoted field description if one is
 * missing. unbind nulls the same fields, so a field added to the holder must be added in both
 * places.
 */
package com.lanrotro.plantix.crop_calendar.creation.delegate;

import com.google.android.material.button.MaterialButton;
import android.view.View;
import android.widget.CalendarView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

/**
 * Holds the bound holder until unbind sets it to null.
 */
public class CCSowingDateDelegate$ViewHolder_ViewBinding implements Unbinder {
  private CCSowingDateDelegate.ViewHolder target;

  public CCSowingDateDelegate$ViewHolder_ViewBinding(CCSowingDateDelegate.ViewHolder target,
      View source) {
    this.target = target;

    target.closeBtn = Utils.findRequiredView(source, R.id.cc_creation_sowing_date_item_open_chevron, "field 'closeBtn'");
    target.openState = Utils.findRequiredView(source, R.id.cc_creation_sowing_date_item_open, "field 'openState'");
    target.doneState = Utils.findRequiredView(source, R.id.cc_creation_sowing_date_item_done, "field 'doneState'");
    target.idleState = Utils.findRequiredView(source, R.id.cc_creation_sowing_date_item_idle, "field 'idleState'");
    target.selectedTv = Utils.findRequiredViewAsType(source, R.id.cc_creation_sowing_date_item_selectedName, "field 'selectedTv'", TextView.class);
    // Checked as a CalendarView because the delegate reads and sets dates on it directly.
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.cc_creation_sowing_date_item_calendarView, "field 'calendarView'", CalendarView.class);
    target.okBtn = Utils.findRequiredView(source, R.id.cc_creation_sowing_date_item_okBtn, "field 'okBtn'");
    target.notKnowingBtn = Utils.findRequiredViewAsType(source, R.id.cc_creation_sowing_date_item_dontKnowBtn, "field 'notKnowingBtn'", MaterialButton.class);
  }

  /**
   * Throws if called twice. The target is cleared before the fields are nulled.
   */
  @Override
  public void unbind() {
    CCSowingDateDelegate.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeBtn = null;
    target.openState = null;
    target.doneState = null;
    target.idleState = null;
    target.selectedTv = null;
    target.calendarView = null;
    target.okBtn = null;
    target.notKnowingBtn = null;
  }
}
