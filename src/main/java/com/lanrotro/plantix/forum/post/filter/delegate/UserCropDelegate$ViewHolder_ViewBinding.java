/*
 * Connects a UserCropDelegate.ViewHolder to the nested RecyclerView in its layout, looking it up
 * by id on construction and clearing it on unbind. The lookup must succeed before the holder
 * configures that list, and unbinding twice throws.
 */
package com.lanrotro.plantix.forum.post.filter.delegate;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class UserCropDelegate$ViewHolder_ViewBinding implements Unbinder {
  public UserCropDelegate.ViewHolder target;

  @UiThread
  public UserCropDelegate$ViewHolder_ViewBinding(UserCropDelegate.ViewHolder target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.crop_selection_user_selected_view_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UserCropDelegate.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
