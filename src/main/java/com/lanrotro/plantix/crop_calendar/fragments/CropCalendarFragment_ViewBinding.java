/*
 * Binds CropCalendarFragment's content container from the inflated layout as a ViewGroup and
 * clears it on unbind. A missing id or a view of another type fails at bind time, and a second
 * unbind throws because the target is already dropped.
 */
package com.lanrotro.plantix.crop_calendar.fragments;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class CropCalendarFragment_ViewBinding implements Unbinder {
  private CropCalendarFragment target;

  @UiThread
  public CropCalendarFragment_ViewBinding(CropCalendarFragment target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.fragment_crop_calendar_content, "field 'content'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CropCalendarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
  }
}
