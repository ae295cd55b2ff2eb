/*
 * Binds CCAvailableFragment's list and empty-text fields from the inflated layout, throwing when
 * either id is missing. unbind nulls both fields, and calling it twice throws.
 */
package com.lanrotro.plantix.crop_calendar.fragments;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class CCAvailableFragment_ViewBinding implements Unbinder {
  private CCAvailableFragment target;

  /**
   * Called through ButterKnife.bind in onCreateView, with the inflated layout as the source.
   */
  public CCAvailableFragment_ViewBinding(CCAvailableFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_cc_available_list, "field 'recyclerView'", RecyclerView.class);
    target.emptyText = Utils.findRequiredView(source, R.id.fragment_cc_available_empty, "field 'emptyText'");
  }

  @Override
  public void unbind() {
    CCAvailableFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyText = null;
  }
}
