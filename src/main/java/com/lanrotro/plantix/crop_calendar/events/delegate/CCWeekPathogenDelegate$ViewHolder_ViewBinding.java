/*
 * Connects the pathogen section's holder to its layout by storing the title label and the list
 * found by id. unbind nulls both fields and throws if it runs a second time.
 */
package com.lanrotro.plantix.crop_calendar.events.delegate;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.events.delegate.CCWeekPathogenDelegate.ViewHolder;

public class CCWeekPathogenDelegate$ViewHolder_ViewBinding implements Unbinder {
  private ViewHolder target;

  public CCWeekPathogenDelegate$ViewHolder_ViewBinding(ViewHolder target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.cc_week_disease_item_title, "field 'titleTv'", TextView.class);
    // The view with this id must be a RecyclerView, because the type is checked when it is looked
    // up.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.cc_week_disease_item_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.recyclerView = null;
  }
}
