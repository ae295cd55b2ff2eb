package com.lanrotro.plantix.crop_calendar.delegate.event_details;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

/**
 * Bindings for {@link ImageItemDelegate.ViewHolder}.
 */
public class ImageItemDelegate$ViewHolder_ViewBinding implements Unbinder {
  public ImageItemDelegate.ViewHolder target;

  @UiThread
  public ImageItemDelegate$ViewHolder_ViewBinding(ImageItemDelegate.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the id is missing or the view is not an AppCompatImageView.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.cc_event_details_image_item_image, "field 'imageView'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageItemDelegate.ViewHolder target = this.target;
    // Guards against a second unbind; target is nulled before the field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
