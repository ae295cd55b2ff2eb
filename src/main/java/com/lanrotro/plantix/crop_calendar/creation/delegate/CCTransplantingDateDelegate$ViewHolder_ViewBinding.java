/*
 * Connects the views of a transplanting date list item to the fields of
 * CCTransplantingDateDelegate.ViewHolder, and later releases them. The constructor looks up each
 * view by id under the given source view and stores it in the holder. unbind clears the same eight
 * fields and refuses to run a second time.
 */
package com.lanrotro.plantix.crop_calendar.creation.delegate;

import com.google.android.material.button.MaterialButton;
import android.view.View;
import android.widget.CalendarView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class CCTransplantingDateDelegate$ViewHolder_ViewBinding implements Unbinder {
  private CCTransplantingDateDelegate.ViewHolder target;

  /**
   * Each lookup goes through ButterKnife's Utils, which throws if the id is not found under
   * source; the quoted field name appears in that error. The AsType variants also cast the view to
   * the given widget class.
   */
  public CCTransplantingDateDelegate$ViewHolder_ViewBinding(CCTransplantingDateDelegate.ViewHolder target,
      View source) {
    this.target = target;

    target.closeBtn = Utils.findRequiredView(source, R.id.cc_creation_sowing_date_item_open_chevron, "field 'closeBtn'");
    target.openState = Utils.findRequiredView(source, R.id.cc_creation_sowing_date_item_open, "field 'openState'");
    target.doneState = Utils.findRequiredView(source, R.id.cc_creation_sowing_date_item_done, "field 'doneState'");
    target.idleState = Utils.findRequiredView(source, R.id.cc_creation_sowing_date_item_idle, "field 'idleState'");
    target.selectedTv = Utils.findRequiredViewAsType(source, R.id.cc_creation_sowing_date_item_selectedName, "field 'selectedTv'", TextView.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.cc_creation_sowing_date_item_calendarView, "field 'calendarView'", CalendarView.class);
    target.okBtn = Utils.findRequiredView(source, R.id.cc_creation_sowing_date_item_okBtn, "field 'okBtn'");
    target.notKnowingBtn = Utils.findRequiredViewAsType(source, R.id.cc_creation_transplanting_date_item_dontKnowBtn, "field 'notKnowingBtn'", MaterialButton.class);
  }

  @Override
  public void unbind() {
    CCTransplantingDateDelegate.ViewHolder target = this.target;
    // target is nulled before the fields are cleared, so any later unbind call finds null here and
    // throws.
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
