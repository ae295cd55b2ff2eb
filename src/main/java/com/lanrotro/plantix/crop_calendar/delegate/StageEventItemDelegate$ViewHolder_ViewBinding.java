/*
 * Links StageEventItemDelegate.ViewHolder to its layout by looking up the image, more button, type
 * label and title by id in source and storing each one in the holder. unbind sets all four fields
 * to null and may be called only once.
 */
package com.lanrotro.plantix.crop_calendar.delegate;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.button.MaterialButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class StageEventItemDelegate$ViewHolder_ViewBinding implements Unbinder {
  private StageEventItemDelegate.ViewHolder target;

  @UiThread
  public StageEventItemDelegate$ViewHolder_ViewBinding(StageEventItemDelegate.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the field
    // description string goes into that error.
    target.image = Utils.findRequiredViewAsType(source, R.id.crop_advisory_stage_event_item_image, "field 'image'", ImageView.class);
    target.moreBtn = Utils.findRequiredViewAsType(source, R.id.crop_advisory_stage_event_item_moreBtn, "field 'moreBtn'", MaterialButton.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.crop_advisory_stage_event_item_type, "field 'type'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.crop_advisory_stage_event_item_title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StageEventItemDelegate.ViewHolder target = this.target;
    // This guard rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.moreBtn = null;
    target.type = null;
    target.title = null;
  }
}
