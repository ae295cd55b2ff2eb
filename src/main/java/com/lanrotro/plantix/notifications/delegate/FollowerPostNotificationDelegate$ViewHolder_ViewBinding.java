/*
 * Resolves the text, title, timeAgo and image views of a follower-post row into
 * FollowerPostNotificationDelegate.ViewHolder, and sets them back to null in unbind.
 * ButterKnife.bind in the holder's constructor reaches this class through the holder's binary name
 * plus _ViewBinding.
 */
package com.lanrotro.plantix.notifications.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class FollowerPostNotificationDelegate$ViewHolder_ViewBinding implements Unbinder {
  public FollowerPostNotificationDelegate.ViewHolder target;

  public FollowerPostNotificationDelegate$ViewHolder_ViewBinding(FollowerPostNotificationDelegate.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, quoting the field description, when the
    // id is not in source or names a view of an unexpected type.
    target.text = Utils.findRequiredViewAsType(source, R.id.notification_follower_post_item_text, "field 'text'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.notification_follower_post_item_title, "field 'title'", TextView.class);
    target.timeAgo = Utils.findRequiredViewAsType(source, R.id.notification_follower_post_item_time_ago, "field 'timeAgo'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.notification_follower_post_item_image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    FollowerPostNotificationDelegate.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.title = null;
    target.timeAgo = null;
    target.image = null;
  }
}
