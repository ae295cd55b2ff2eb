/*
 * Looks up the text, title, image and expandMore views of a grouped follower-comment row, stores
 * them in GroupFollowerCommentNotificationDelegate.ViewHolder, and has unbind null the same four.
 * This holder has no timeAgo field, so no time view is looked up. ButterKnife.bind in the holder's
 * constructor finds this class by the holder's binary name plus _ViewBinding.
 */
package com.lanrotro.plantix.notifications.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class GroupFollowerCommentNotificationDelegate$ViewHolder_ViewBinding implements Unbinder {
  public GroupFollowerCommentNotificationDelegate.ViewHolder target;

  public GroupFollowerCommentNotificationDelegate$ViewHolder_ViewBinding(GroupFollowerCommentNotificationDelegate.ViewHolder target,
      View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.notification_group_follower_comment_item_text, "field 'text'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.notification_group_follower_comment_item_title, "field 'title'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.notification_group_follower_comment_item_image, "field 'image'", ImageView.class);
    // expandMore must also exist in the layout; a missing id throws IllegalStateException like the
    // other lookups.
    target.expandMore = Utils.findRequiredViewAsType(source, R.id.notification_group_follower_comment_item_expand_more, "field 'expandMore'", ImageView.class);
  }

  @Override
  public void unbind() {
    GroupFollowerCommentNotificationDelegate.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.title = null;
    target.image = null;
    target.expandMore = null;
  }
}
