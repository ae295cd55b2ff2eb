/*
 * Butter Knife binding for the crop row holder: the constructor finds the name text and the icon
 * image in the row view and stores them on the holder, and unbind clears both fields again.
 */
package com.lanrotro.plantix.library;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class PathogensSelectCropActivity$Adapter$ViewHolder_ViewBinding implements Unbinder {
  public PathogensSelectCropActivity.Adapter.ViewHolder target;

  public PathogensSelectCropActivity$Adapter$ViewHolder_ViewBinding(
      PathogensSelectCropActivity.Adapter.ViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.pathogen_list_select_crop_item_name, "field 'name'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.pathogen_list_select_crop_item_icon, "field 'icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    PathogensSelectCropActivity.Adapter.ViewHolder target = this.target;
    // A second unbind fails, because the target is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.icon = null;
  }
}
