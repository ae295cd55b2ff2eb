/*
 * Finds the four views of a week event holder by id in the inflated row and stores them in the
 * holder's fields; unbind clears those fields again. findRequiredViewAsType throws when an id is
 * missing or the view has another type, so the event layout must keep all four ids with these view
 * types.
 */
package com.lanrotro.plantix.crop_calendar.delegate.category_weeks;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.button.MaterialButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class WeekEventItemDelegate$ViewHolder_ViewBinding implements Unbinder {
  private WeekEventItemDelegate.ViewHolder target;

  @UiThread
  public WeekEventItemDelegate$ViewHolder_ViewBinding(WeekEventItemDelegate.ViewHolder target,
      View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.crop_advisory_stage_event_item_image, "field 'image'", ImageView.class);
    target.moreBtn = Utils.findRequiredViewAsType(source, R.id.crop_advisory_stage_event_item_moreBtn, "field 'moreBtn'", MaterialButton.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.crop_advisory_stage_event_item_type, "field 'type'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.crop_advisory_stage_event_item_title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeekEventItemDelegate.ViewHolder target = this.target;
    // A second unbind call throws, because the first call already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.moreBtn = null;
    target.type = null;
    target.title = null;
  }
}
