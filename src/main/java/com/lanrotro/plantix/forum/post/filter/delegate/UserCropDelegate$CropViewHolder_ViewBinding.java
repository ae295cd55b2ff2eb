/*
 * Connects a UserCropDelegate.CropViewHolder to the icon and name views of a small crop row. It
 * looks them up by id on construction and clears them on unbind. The small row layout must define
 * the same icon and text ids that the large crop row uses. A missing or mistyped view makes
 * construction fail.
 */
package com.lanrotro.plantix.forum.post.filter.delegate;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class UserCropDelegate$CropViewHolder_ViewBinding implements Unbinder {
  public UserCropDelegate.CropViewHolder target;

  @UiThread
  public UserCropDelegate$CropViewHolder_ViewBinding(UserCropDelegate.CropViewHolder target,
      View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.crop_selection_item_icon, "field 'icon'", AppCompatImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.crop_selection_item_text, "field 'nameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    UserCropDelegate.CropViewHolder target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.nameTv = null;
  }
}
