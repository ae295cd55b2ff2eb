/*
 * Binds the four views of a follower-comment row to the public fields of
 * FollowerCommentNotificationDelegate.ViewHolder and releases them in unbind. ButterKnife.bind in
 * the holder's constructor locates this class by the holder's binary name with _ViewBinding
 * appended, so both class names must change together.
 */
package com.lanrotro.plantix.notifications.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class FollowerCommentNotificationDelegate$ViewHolder_ViewBinding implements Unbinder {
  public FollowerCommentNotificationDelegate.ViewHolder target;

  public FollowerCommentNotificationDelegate$ViewHolder_ViewBinding(FollowerCommentNotificationDelegate.ViewHolder target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.notification_follower_comment_item_text, "field 'text'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.notification_follower_comment_item_title, "field 'title'", TextView.class);
    target.timeAgo = Utils.findRequiredViewAsType(source, R.id.notification_follower_comment_item_time_ago, "field 'timeAgo'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.notification_follower_comment_item_image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    FollowerCommentNotificationDelegate.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before the fields means a second unbind hits the null check and throws
    // instead of running again.
    this.target = null;

    target.text = null;
    target.title = null;
    target.timeAgo = null;
    target.image = null;
  }
}
