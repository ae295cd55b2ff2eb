/*
 * Connects a CategoryHeadItemDelegate.ViewHolder to its title TextView by finding it by id in the
 * item view when constructed, and unbind clears that field again. Construction fails, reporting
 * the field name, if the layout lacks the view.
 */
package com.lanrotro.plantix.crop_calendar.delegate;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class CategoryHeadItemDelegate$ViewHolder_ViewBinding implements Unbinder {
  public CategoryHeadItemDelegate.ViewHolder target;

  @UiThread
  public CategoryHeadItemDelegate$ViewHolder_ViewBinding(CategoryHeadItemDelegate.ViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.crop_advisory_category_head_item_title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryHeadItemDelegate.ViewHolder target = this.target;
    // A second unbind call throws, since the first already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
