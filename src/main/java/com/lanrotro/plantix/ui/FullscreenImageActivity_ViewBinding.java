/*
 * Connects the activity's view fields to views looked up by id under a source view, and clears
 * them again on unbind. The constructor uses ButterKnife's required lookups, which fail straight
 * away when a view with the id is missing or has the wrong type. unbind can run only once per
 * binding instance.
 */
package com.lanrotro.plantix.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.ui.zoomable_image.ZoomableImagePager;

public class FullscreenImageActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; set to null by unbind, which marks the binding as cleared.
   */
  public FullscreenImageActivity target;

  @UiThread
  public FullscreenImageActivity_ViewBinding(FullscreenImageActivity target, View source) {
    this.target = target;

    target.positionIndicator = Utils.findRequiredViewAsType(source, R.id.dialog_detailed_image_position_indicator, "field 'positionIndicator'", TextView.class);
    target.captionTextView = Utils.findRequiredViewAsType(source, R.id.dialog_detailed_image_caption, "field 'captionTextView'", TextView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.dialog_detailed_image_title, "field 'titleTextView'", TextView.class);
    target.moreBtn = Utils.findRequiredView(source, R.id.dialog_detailed_more, "field 'moreBtn'");
    target.imagePager = Utils.findRequiredViewAsType(source, R.id.dialog_detailed_image_pager, "field 'imagePager'", ZoomableImagePager.class);
    target.quitBtn = Utils.findRequiredView(source, R.id.dialog_detailed_image_quitBtn, "field 'quitBtn'");
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FullscreenImageActivity target = this.target;
    // A second unbind fails loudly instead of running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so any later unbind call hits the
    // check above.
    this.target = null;

    target.positionIndicator = null;
    target.captionTextView = null;
    target.titleTextView = null;
    target.moreBtn = null;
    target.imagePager = null;
    target.quitBtn = null;
    target.root = null;
  }
}
