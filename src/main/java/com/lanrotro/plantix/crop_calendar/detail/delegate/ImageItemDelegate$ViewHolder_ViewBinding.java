/*
 * Binds the single image view of an image row to the ViewHolder field. A missing id fails at bind
 * time.
 */
package com.lanrotro.plantix.crop_calendar.detail.delegate;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class ImageItemDelegate$ViewHolder_ViewBinding implements Unbinder {
  private ImageItemDelegate.ViewHolder target;

  @UiThread
  public ImageItemDelegate$ViewHolder_ViewBinding(ImageItemDelegate.ViewHolder target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.cc_event_details_image_item_image, "field 'imageView'", AppCompatImageView.class);
  }

  /**
   * Clears the field. Calling it twice throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    ImageItemDelegate.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
