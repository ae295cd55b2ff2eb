/*
 * Wires a CategoryTypeItemDelegate.ViewHolder to its rounded image, more button and title, finding
 * each by id in the item view at construction. unbind nulls the three fields so the holder drops
 * its view references. A missing view makes construction fail, reporting the field name.
 */
package com.lanrotro.plantix.crop_calendar.delegate;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.ui.RoundedCornerImageView;

public class CategoryTypeItemDelegate$ViewHolder_ViewBinding implements Unbinder {
  public CategoryTypeItemDelegate.ViewHolder target;

  @UiThread
  public CategoryTypeItemDelegate$ViewHolder_ViewBinding(
      CategoryTypeItemDelegate.ViewHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.crop_advisory_category_item_image, "field 'image'", RoundedCornerImageView.class);
    target.moreBtn = Utils.findRequiredView(source, R.id.crop_advisory_category_item_moreBtn, "field 'moreBtn'");
    target.title = Utils.findRequiredViewAsType(source, R.id.crop_advisory_category_item_title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryTypeItemDelegate.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.moreBtn = null;
    target.title = null;
  }
}
