/*
 * Fills the empty-gallery row's health-check button, open-gallery button and barrier view by id,
 * under the row's root. Every lookup is required, so a missing id fails at bind time. unbind nulls
 * all three fields and refuses a second call.
 */
package com.lanrotro.plantix.home.delegate;

import androidx.annotation.UiThread;
import com.google.android.material.button.MaterialButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class HomeGalleryEmptyItemDelegate$ViewHolder_ViewBinding implements Unbinder {
  private HomeGalleryEmptyItemDelegate.ViewHolder target;

  @UiThread
  public HomeGalleryEmptyItemDelegate$ViewHolder_ViewBinding(HomeGalleryEmptyItemDelegate.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Each button is found and then cast to MaterialButton, with the field name used in any
    // failure message.
    view = Utils.findRequiredView(source, R.id.home_item_gallery_empty_healthCheckBtn, "field 'healthCheckBtn'");
    target.healthCheckBtn = Utils.castView(view, R.id.home_item_gallery_empty_healthCheckBtn, "field 'healthCheckBtn'", MaterialButton.class);
    view = Utils.findRequiredView(source, R.id.home_item_gallery_empty_openBtn, "field 'openGalleryBtn'");
    target.openGalleryBtn = Utils.castView(view, R.id.home_item_gallery_empty_openBtn, "field 'openGalleryBtn'", MaterialButton.class);
    view = Utils.findRequiredView(source, R.id.home_item_gallery_health_check_btm_barrier, "field 'barrier'");
    // The barrier is a plain View, so it is stored without a cast.
    target.barrier = view;
  }

  @Override
  public void unbind() {
    HomeGalleryEmptyItemDelegate.ViewHolder target = this.target;
    // Clearing target before the fields makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.healthCheckBtn = null;
    target.openGalleryBtn = null;
    target.barrier = null;
  }
}
