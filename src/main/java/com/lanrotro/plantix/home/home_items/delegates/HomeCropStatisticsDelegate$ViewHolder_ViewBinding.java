/*
 * Wires the crop statistics ViewHolder to its layout. The constructor looks up each id in the
 * source view, checks it against the expected type and stores it in the matching holder field.
 * unbind sets those fields back to null. Create one instance per holder, after the layout is
 * inflated, and call unbind at most once.
 */
package com.lanrotro.plantix.home.home_items.delegates;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.appcompat.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class HomeCropStatisticsDelegate$ViewHolder_ViewBinding implements Unbinder {
  private HomeCropStatisticsDelegate.ViewHolder target;

  @UiThread
  public HomeCropStatisticsDelegate$ViewHolder_ViewBinding(
      HomeCropStatisticsDelegate.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so the layout must contain all eleven ids with these types.
    target.containerCrop2 = Utils.findRequiredViewAsType(source, R.id.stats_crop_2, "field 'containerCrop2'", Group.class);
    target.containerCrop3 = Utils.findRequiredViewAsType(source, R.id.stats_crop_3, "field 'containerCrop3'", Group.class);
    target.iconCrop1 = Utils.findRequiredViewAsType(source, R.id.icon_crop_1, "field 'iconCrop1'", AppCompatImageView.class);
    target.iconCrop2 = Utils.findRequiredViewAsType(source, R.id.icon_crop_2, "field 'iconCrop2'", AppCompatImageView.class);
    target.iconCrop3 = Utils.findRequiredViewAsType(source, R.id.icon_crop_3, "field 'iconCrop3'", AppCompatImageView.class);
    target.nameCrop1 = Utils.findRequiredViewAsType(source, R.id.name_crop_1, "field 'nameCrop1'", TextView.class);
    target.nameCrop2 = Utils.findRequiredViewAsType(source, R.id.name_crop_2, "field 'nameCrop2'", TextView.class);
    target.nameCrop3 = Utils.findRequiredViewAsType(source, R.id.name_crop_3, "field 'nameCrop3'", TextView.class);
    target.countCrop1 = Utils.findRequiredViewAsType(source, R.id.count_crop_1, "field 'countCrop1'", TextView.class);
    target.countCrop2 = Utils.findRequiredViewAsType(source, R.id.count_crop_2, "field 'countCrop2'", TextView.class);
    target.countCrop3 = Utils.findRequiredViewAsType(source, R.id.count_crop_3, "field 'countCrop3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeCropStatisticsDelegate.ViewHolder target = this.target;
    // A second call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the layout's views after unbinding.
    target.containerCrop2 = null;
    target.containerCrop3 = null;
    target.iconCrop1 = null;
    target.iconCrop2 = null;
    target.iconCrop3 = null;
    target.nameCrop1 = null;
    target.nameCrop2 = null;
    target.nameCrop3 = null;
    target.countCrop1 = null;
    target.countCrop2 = null;
    target.countCrop3 = null;
  }
}
