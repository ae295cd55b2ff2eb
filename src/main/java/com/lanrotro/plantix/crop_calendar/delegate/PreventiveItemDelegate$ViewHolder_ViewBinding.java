/*
 * Connects a PreventiveItemDelegate.ViewHolder to its pathogen name TextView and image view, found
 * by id in the item view when constructed. Construction fails, naming the field, if either view is
 * absent, and unbind releases both references.
 */
package com.lanrotro.plantix.crop_calendar.delegate;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class PreventiveItemDelegate$ViewHolder_ViewBinding implements Unbinder {
  public PreventiveItemDelegate.ViewHolder target;

  @UiThread
  public PreventiveItemDelegate$ViewHolder_ViewBinding(PreventiveItemDelegate.ViewHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.crop_advisory_preventive_item_name, "field 'name'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.crop_advisory_preventive_item_image, "field 'image'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreventiveItemDelegate.ViewHolder target = this.target;
    // A second unbind throws, since the first already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.image = null;
  }
}
