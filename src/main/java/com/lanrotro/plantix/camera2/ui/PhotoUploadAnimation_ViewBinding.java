/*
 * Assigns the three child views of a PhotoUploadAnimation from its inflated layout when bound, and
 * sets them back to null on unbind; a second unbind throws.
 */
package com.lanrotro.plantix.camera2.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class PhotoUploadAnimation_ViewBinding implements Unbinder {
  public PhotoUploadAnimation target;

  @UiThread
  public PhotoUploadAnimation_ViewBinding(PhotoUploadAnimation target, View source) {
    this.target = target;

    target.recognizeImg = Utils.findRequiredViewAsType(source, R.id.upload_photo_animation_img, "field 'recognizeImg'", AppCompatImageView.class);
    // The upload indicator is bound as a plain View, so any view type under this id is accepted;
    // the other two lookups throw on a missing view or a wrong type.
    target.upload = Utils.findRequiredView(source, R.id.upload_photo_animation_progress, "field 'upload'");
    target.uploadStatusText = Utils.findRequiredViewAsType(source, R.id.upload_status_text, "field 'uploadStatusText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoUploadAnimation target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recognizeImg = null;
    target.upload = null;
    target.uploadStatusText = null;
  }
}
