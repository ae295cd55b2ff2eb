/*
 * Wires the two text views of a description row to the ViewHolder fields. Each view is required: a
 * layout without the id fails at bind time with an error that names the field.
 */
package com.lanrotro.plantix.crop_calendar.detail.delegate;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class DescriptionDelegate$ViewHolder_ViewBinding implements Unbinder {
  private DescriptionDelegate.ViewHolder target;

  @UiThread
  public DescriptionDelegate$ViewHolder_ViewBinding(DescriptionDelegate.ViewHolder target,
      View source) {
    this.target = target;

    target.descriptionTitleTv = Utils.findRequiredViewAsType(source, R.id.cc_event_details_description_item_title, "field 'descriptionTitleTv'", TextView.class);
    target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.cc_event_details_description_item_text, "field 'descriptionTv'", TextView.class);
  }

  /**
   * Nulls the view fields so the holder stops referencing them. A second call throws, because
   * target is already cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    DescriptionDelegate.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.descriptionTitleTv = null;
    target.descriptionTv = null;
  }
}
