/*
 * Connects one post row's holder to its views: the constructor finds the image, title, text and
 * reply views by id under the row's root, and unbind clears those fields.
 */
package com.lanrotro.plantix.forum.user.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class ProfilePostsBottomSheet$Adapter$ViewHolder_ViewBinding implements Unbinder {
  private ProfilePostsBottomSheet.Adapter.ViewHolder target;

  public ProfilePostsBottomSheet$Adapter$ViewHolder_ViewBinding(ProfilePostsBottomSheet.Adapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw, naming the field given in
    // quotes.
    target.image = Utils.findRequiredViewAsType(source, R.id.user_profile_post_item_image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.user_profile_post_item_title, "field 'title'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.user_profile_post_item_text, "field 'text'", TextView.class);
    target.replyButton = Utils.findRequiredView(source, R.id.user_profile_post_item_replyBtn, "field 'replyButton'");
  }

  @Override
  public void unbind() {
    ProfilePostsBottomSheet.Adapter.ViewHolder target = this.target;
    // Clearing target first makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
    target.text = null;
    target.replyButton = null;
  }
}
