/*
 * Wires the three views of a syncing crop row into a CCSyncingItemDelegate.ViewHolder and later
 * releases them. The constructor looks up each view by id under the given source view, and unbind
 * nulls those fields and drops the holder.
 */
package com.lanrotro.plantix.crop_calendar.delegate;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class CCSyncingItemDelegate$ViewHolder_ViewBinding implements Unbinder {
  private CCSyncingItemDelegate.ViewHolder target;

  @UiThread
  public CCSyncingItemDelegate$ViewHolder_ViewBinding(CCSyncingItemDelegate.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted string names the field in that error.
    target.icon = Utils.findRequiredViewAsType(source, R.id.cc_list_syncing_item_image, "field 'icon'", ImageView.class);
    target.cropName = Utils.findRequiredViewAsType(source, R.id.cc_list_syncing_item_head, "field 'cropName'", TextView.class);
    target.sowingDate = Utils.findRequiredViewAsType(source, R.id.cc_list_syncing_item_subHeadDate, "field 'sowingDate'", TextView.class);
  }

  @Override
  public void unbind() {
    CCSyncingItemDelegate.ViewHolder target = this.target;
    // target is nulled before the fields are cleared, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.cropName = null;
    target.sowingDate = null;
  }
}
