/*
 * Connects a CropModelDelegate.ViewHolder to its row: the constructor looks up the icon and text
 * views by id and stores them in the holder, and unbind clears them again. findRequiredViewAsType
 * fails if a view is missing or has another type.
 */
package com.lanrotro.plantix.forum.post.filter.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class CropModelDelegate$ViewHolder_ViewBinding implements Unbinder {
  public CropModelDelegate.ViewHolder target;

  @UiThread
  public CropModelDelegate$ViewHolder_ViewBinding(CropModelDelegate.ViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.crop_selection_item_icon, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.crop_selection_item_text, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    CropModelDelegate.ViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textView = null;
  }
}
