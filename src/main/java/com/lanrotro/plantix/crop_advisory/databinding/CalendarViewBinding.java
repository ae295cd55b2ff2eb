/*
 * Typed holder for a FrameLayout layout wrapping a CalendarView; bind finds the calendar by id and
 * fails with a named error when it is absent.
 */
package com.lanrotro.plantix.crop_advisory.databinding;

import android.view.View;
import android.widget.CalendarView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.crop_advisory.R;

public final class CalendarViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CalendarView datePicker;

  public CalendarViewBinding(@NonNull FrameLayout rootView, @NonNull CalendarView datePicker) {
    this.rootView = rootView;
    this.datePicker = datePicker;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarViewBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with id still naming the missing view, so
    // the error below can report it by resource name.
    missingId: {
      id = R.id.datePicker;
      CalendarView datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type fails here.
      return new CalendarViewBinding((FrameLayout) rootView, datePicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
