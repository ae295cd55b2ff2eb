/*
 * Connects a FullscreenImageFragment to the views of an inflated layout. The constructor looks up
 * five required views by id and stores them in the fragment's fields, and unbind sets those fields
 * back to null. The constructor must run on the UI thread once the layout exists, and each binding
 * can be unbound only once.
 */
package com.lanrotro.plantix.image_ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.ui.zoomable_image.ZoomableImagePager;

public class FullscreenImageFragment_ViewBinding implements Unbinder {
  public FullscreenImageFragment target;

  @UiThread
  public FullscreenImageFragment_ViewBinding(FullscreenImageFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the layout or the view is
    // not of the requested type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.positionIndicator = Utils.findRequiredViewAsType(source, R.id.dialog_detailed_image_position_indicator, "field 'positionIndicator'", TextView.class);
    target.captionTextView = Utils.findRequiredViewAsType(source, R.id.dialog_detailed_image_caption, "field 'captionTextView'", TextView.class);
    target.imagePager = Utils.findRequiredViewAsType(source, R.id.dialog_detailed_image_pager, "field 'imagePager'", ZoomableImagePager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FullscreenImageFragment target = this.target;
    // Because target is cleared first, a second unbind throws rather than nulling the fields of a
    // fragment that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.appBarLayout = null;
    target.positionIndicator = null;
    target.captionTextView = null;
    target.imagePager = null;
  }
}
