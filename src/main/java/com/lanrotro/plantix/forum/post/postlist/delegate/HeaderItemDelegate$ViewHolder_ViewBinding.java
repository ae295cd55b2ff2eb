/*
 * Connects a HeaderItemDelegate.ViewHolder to its layout: the constructor looks up the chip group,
 * title and button by id and stores them in the holder's fields, and unbind releases them.
 */
package com.lanrotro.plantix.forum.post.postlist.delegate;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.ui.view.SingleLineChipGroup;

public class HeaderItemDelegate$ViewHolder_ViewBinding implements Unbinder {
  private HeaderItemDelegate.ViewHolder target;

  @UiThread
  public HeaderItemDelegate$ViewHolder_ViewBinding(HeaderItemDelegate.ViewHolder target, View source) {
    this.target = target;

    // Utils.findRequiredView throws an exception naming the field when the id is missing from
    // source.
    target.chipGroup = Utils.findRequiredViewAsType(source, R.id.post_filter_item_chips, "field 'chipGroup'", SingleLineChipGroup.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.post_filter_item_title, "field 'title'", TextView.class);
    target.button = Utils.findRequiredView(source, R.id.post_filter_item_btn, "field 'button'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderItemDelegate.ViewHolder target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chipGroup = null;
    target.title = null;
    target.button = null;
  }
}
