/*
 * Looks up all six views of a created-calendar row by id and stores them in the view holder, then
 * nulls every one of them on unbind. Each lookup is required, so a layout without one of these ids
 * fails while the holder is built, not at bind time.
 */
package com.lanrotro.plantix.crop_calendar.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.ui.CropStageTimeLineView;

public class CCCreatedItemDelegate$ViewHolder_ViewBinding implements Unbinder {
  private CCCreatedItemDelegate.ViewHolder target;

  public CCCreatedItemDelegate$ViewHolder_ViewBinding(CCCreatedItemDelegate.ViewHolder target,
      View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.cc_list_created_item_image, "field 'icon'", ImageView.class);
    target.cropName = Utils.findRequiredViewAsType(source, R.id.cc_list_created_item_head, "field 'cropName'", TextView.class);
    target.sowingDate = Utils.findRequiredViewAsType(source, R.id.cc_list_created_item_subHeadDate, "field 'sowingDate'", TextView.class);
    target.weekTv = Utils.findRequiredViewAsType(source, R.id.cc_list_created_item_week, "field 'weekTv'", TextView.class);
    // menu is kept as a plain View with no type check, since it only needs a click listener.
    target.menu = Utils.findRequiredView(source, R.id.cc_list_created_item_more, "field 'menu'");
    target.timeLineView = Utils.findRequiredViewAsType(source, R.id.cc_list_created_item_timeLine, "field 'timeLineView'", CropStageTimeLineView.class);
  }

  @Override
  public void unbind() {
    CCCreatedItemDelegate.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind throws instead of running twice.
    this.target = null;

    target.icon = null;
    target.cropName = null;
    target.sowingDate = null;
    target.weekTv = null;
    target.menu = null;
    target.timeLineView = null;
  }
}
