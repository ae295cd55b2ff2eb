/*
 * Links StageHeadCurrentItemDelegate.ViewHolder to its layout. The constructor finds the icon,
 * week-range text, name text, divider and open-stage button by id in source and stores them in the
 * holder, and unbind sets all five back to null.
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

public class StageHeadCurrentItemDelegate$ViewHolder_ViewBinding implements Unbinder {
  private StageHeadCurrentItemDelegate.ViewHolder target;

  @UiThread
  public StageHeadCurrentItemDelegate$ViewHolder_ViewBinding(
      StageHeadCurrentItemDelegate.ViewHolder target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.crop_advisory_stage_head_current_item_icon, "field 'icon'", ImageView.class);
    target.weekRange = Utils.findRequiredViewAsType(source, R.id.crop_advisory_stage_head_current_item_week, "field 'weekRange'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.crop_advisory_stage_head_current_item_name, "field 'name'", TextView.class);
    // The divider is looked up without a type check because its field is a plain View.
    target.divider = Utils.findRequiredView(source, R.id.crop_advisory_stage_head_current_item_divider, "field 'divider'");
    target.openBtn = Utils.findRequiredViewAsType(source, R.id.crop_advisory_stage_head_current_item_openStageBtn, "field 'openBtn'", MaterialButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StageHeadCurrentItemDelegate.ViewHolder target = this.target;
    // unbind works only once: the first call clears target, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.weekRange = null;
    target.name = null;
    target.divider = null;
    target.openBtn = null;
  }
}
