/*
 * Wires the five views of a follower list row to the fields of
 * ProfileFollowersBottomSheet.Adapter.ViewHolder by resource id, and nulls them again on unbind.
 * ButterKnife.bind in the view holder's constructor uses this binding.
 */
package com.lanrotro.plantix.forum.user.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.forum.ui.UserImageView;

public class ProfileFollowersBottomSheet$Adapter$ViewHolder_ViewBinding implements Unbinder {
  private ProfileFollowersBottomSheet.Adapter.ViewHolder target;

  public ProfileFollowersBottomSheet$Adapter$ViewHolder_ViewBinding(
      ProfileFollowersBottomSheet.Adapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or the view has another
    // type; the quoted field name only goes into that error message.
    target.userImage = Utils.findRequiredViewAsType(source, R.id.user_follower_list_item_image, "field 'userImage'", UserImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.user_follower_list_item_name, "field 'name'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.user_follower_list_item_location, "field 'location'", TextView.class);
    target.reputationState = Utils.findRequiredViewAsType(source, R.id.user_follower_list_item_reputations, "field 'reputationState'", TextView.class);
    // progress is looked up as a plain View, so there is no type check for it.
    target.progress = Utils.findRequiredView(source, R.id.user_follower_list_item_progress, "field 'progress'");
  }

  @Override
  public void unbind() {
    ProfileFollowersBottomSheet.Adapter.ViewHolder target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userImage = null;
    target.name = null;
    target.location = null;
    target.reputationState = null;
    target.progress = null;
  }
}
