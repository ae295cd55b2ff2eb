/*
 * Finds a PhotoUploadAnimation's three child views by id in a source view and assigns them to its
 * fields. unbind sets those fields back to null.
 */
package com.lanrotro.plantix.diagnosis.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.diagnosis.R;

public class PhotoUploadAnimation_ViewBinding implements Unbinder {
  public PhotoUploadAnimation target;

  public PhotoUploadAnimation_ViewBinding(PhotoUploadAnimation target, View source) {
    this.target = target;

    // ButterKnife's findRequiredView methods throw with this field description when the id is
    // absent, so a layout without one of these views fails at bind time.
    target.detectionAnimationView = Utils.findRequiredViewAsType(source, R.id.upload_photo_animation_img, "field 'detectionAnimationView'", AppCompatImageView.class);
    target.uploadProgress = Utils.findRequiredView(source, R.id.upload_photo_animation_progress, "field 'uploadProgress'");
    target.uploadStatusText = Utils.findRequiredViewAsType(source, R.id.upload_status_text, "field 'uploadStatusText'", TextView.class);
  }

  @Override
  public void unbind() {
    PhotoUploadAnimation target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detectionAnimationView = null;
    target.uploadProgress = null;
    target.uploadStatusText = null;
  }
}
