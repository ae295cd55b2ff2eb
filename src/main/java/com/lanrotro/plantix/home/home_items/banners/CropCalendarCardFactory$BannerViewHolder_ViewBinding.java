/*
 * Attaches the close and create views of a CropCalendarCardFactory.BannerViewHolder by id, and
 * detaches them again in unbind.
 */
package com.lanrotro.plantix.home.home_items.banners;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class CropCalendarCardFactory$BannerViewHolder_ViewBinding implements Unbinder {
  private CropCalendarCardFactory.BannerViewHolder target;

  @UiThread
  public CropCalendarCardFactory$BannerViewHolder_ViewBinding(
      CropCalendarCardFactory.BannerViewHolder target, View source) {
    this.target = target;

    // findRequiredView throws an exception naming the field if the inflated layout lacks this id.
    target.close = Utils.findRequiredView(source, R.id.home_card_cc_close, "field 'close'");
    target.create = Utils.findRequiredView(source, R.id.home_card_cc_createBtn, "field 'create'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CropCalendarCardFactory.BannerViewHolder target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close = null;
    target.create = null;
  }
}
