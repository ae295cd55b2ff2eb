/*
 * Binds the header, image and text views of one step row onto StepItemDelegate.ViewHolder by id,
 * failing at construction if any view is missing or of the wrong type. unbind nulls all three
 * fields.
 */
package com.lanrotro.plantix.crop_calendar.detail.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class StepItemDelegate$ViewHolder_ViewBinding implements Unbinder {
  private StepItemDelegate.ViewHolder target;

  public StepItemDelegate$ViewHolder_ViewBinding(StepItemDelegate.ViewHolder target, View source) {
    this.target = target;

    target.stepHead = Utils.findRequiredViewAsType(source, R.id.cc_event_details_steps_item_head, "field 'stepHead'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.cc_event_details_steps_item_image, "field 'image'", ImageView.class);
    target.textTv = Utils.findRequiredViewAsType(source, R.id.cc_event_details_steps_item_text, "field 'textTv'", TextView.class);
  }

  @Override
  public void unbind() {
    StepItemDelegate.ViewHolder target = this.target;
    // Clearing target before nulling the fields leaves the binding unusable, so any further unbind
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stepHead = null;
    target.image = null;
    target.textTv = null;
  }
}
