/*
 * Assigns HomeLastImageView's six child views from the source view by id, and nulls them all in
 * unbind, which may run only once per binding.
 */
package com.lanrotro.plantix.home.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.R;

public class HomeLastImageView_ViewBinding implements Unbinder {
  private HomeLastImageView target;

  public HomeLastImageView_ViewBinding(HomeLastImageView target) {
    // The view itself serves as the source for the id lookups.
    this(target, target);
  }

  public HomeLastImageView_ViewBinding(HomeLastImageView target, View source) {
    this.target = target;

    // Typed lookups throw when the id is absent or the view found is not of the requested class.
    // progress is looked up untyped, as a plain View.
    target.openGalleryBtn = Utils.findRequiredViewAsType(source, R.id.home_item_gallery_openBtn, "field 'openGalleryBtn'", MaterialButton.class);
    target.healthCheckBtn = Utils.findRequiredViewAsType(source, R.id.home_item_gallery_healthCheck, "field 'healthCheckBtn'", MaterialButton.class);
    target.pathogenName = Utils.findRequiredViewAsType(source, R.id.home_item_gallery_pathogenTitle, "field 'pathogenName'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.home_item_gallery_date, "field 'date'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.home_item_gallery_image, "field 'imageView'", ImageView.class);
    target.progress = Utils.findRequiredView(source, R.id.home_item_gallery_imageProgress, "field 'progress'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeLastImageView target = this.target;
    // target is cleared before the fields are, so a repeated unbind ends in an
    // IllegalStateException instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.openGalleryBtn = null;
    target.healthCheckBtn = null;
    target.pathogenName = null;
    target.date = null;
    target.imageView = null;
    target.progress = null;
  }
}
