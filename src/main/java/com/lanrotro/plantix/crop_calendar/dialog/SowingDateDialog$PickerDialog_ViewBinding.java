/*
 * Binds the sowing date picker dialog to its layout. It stores the calendar view in the dialog's
 * datePicker field and attaches debounced click listeners that forward the OK and cancel button
 * clicks to the dialog's handlers. unbind undoes this once by clearing the field and both
 * listeners.
 */
package com.lanrotro.plantix.crop_calendar.dialog;

import android.view.View;
import android.widget.CalendarView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class SowingDateDialog$PickerDialog_ViewBinding implements Unbinder {
  private SowingDateDialog.PickerDialog target;

  private View view7f0a03e1;

  private View view7f0a01a0;

  public SowingDateDialog$PickerDialog_ViewBinding(SowingDateDialog.PickerDialog target) {
    // This form binds against the dialog window's decor view, so the dialog's content view must
    // already be set when it runs.
    this(target, target.getWindow().getDecorView());
  }

  public SowingDateDialog$PickerDialog_ViewBinding(final SowingDateDialog.PickerDialog target,
      View source) {
    this.target = target;

    View view;
    // Required lookups fail when the id is missing from the layout, and the quoted text names the
    // field or method in that error.
    target.datePicker = Utils.findRequiredViewAsType(source, R.id.datePicker, "field 'datePicker'", CalendarView.class);
    view = Utils.findRequiredView(source, R.id.okButton, "method 'onOkClicked'");
    view7f0a03e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onOkClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelButton, "method 'onCancelClicked'");
    view7f0a01a0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCancelClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SowingDateDialog.PickerDialog target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.datePicker = null;

    // Removing the listeners stops both buttons from holding references back to the dialog.
    view7f0a03e1.setOnClickListener(null);
    view7f0a03e1 = null;
    view7f0a01a0.setOnClickListener(null);
    view7f0a01a0 = null;
  }
}
