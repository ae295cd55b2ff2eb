/*
 * Fills a CameraButton's child views, colours and sizes from its inflated layout and resources,
 * and clears the view fields again on unbind. The constructor runs during the CameraButton
 * constructor's bind call, before any of these values are read there.
 */
package com.lanrotro.plantix.camera2.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class CameraButton_ViewBinding implements Unbinder {
  public CameraButton target;

  @UiThread
  public CameraButton_ViewBinding(CameraButton target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so a layout lacking any
    // of these children fails at bind time.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.camera_button_accept_progress, "field 'progressBar'", ProgressBar.class);
    target.acceptImage = Utils.findRequiredViewAsType(source, R.id.camera_button_accept_icon, "field 'acceptImage'", AppCompatImageView.class);
    target.acceptText = Utils.findRequiredViewAsType(source, R.id.camera_button_accept_text, "field 'acceptText'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.colorWhite = ContextCompat.getColor(context, R.color.white);
    target.colorSoftGrey = ContextCompat.getColor(context, R.color.soft_grey);
    target.colorMediumGrey = ContextCompat.getColor(context, R.color.medium_grey);
    target.colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary);
    target.colorAccent = ContextCompat.getColor(context, R.color.colorAccent);
    // getDimensionPixelSize rounds to a whole pixel count for the layout size, while the stroke
    // width keeps the fractional value from getDimension.
    target.buttonSize = res.getDimensionPixelSize(R.dimen.d_72dp);
    target.defaultStrokeWidth = res.getDimension(R.dimen.d_4dp);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraButton target = this.target;
    // A second unbind throws instead of doing nothing; only view references are dropped, and
    // colours and sizes stay in place.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.acceptImage = null;
    target.acceptText = null;
  }
}
