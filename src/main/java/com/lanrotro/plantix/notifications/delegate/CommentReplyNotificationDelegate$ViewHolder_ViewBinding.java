/*
 * Attaches the four views of a comment-reply row to the public fields of
 * CommentReplyNotificationDelegate.ViewHolder, and detaches them again in unbind. ButterKnife.bind
 * in the holder's constructor reaches this class by looking up the holder's binary name with
 * _ViewBinding appended.
 */
package com.lanrotro.plantix.notifications.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class CommentReplyNotificationDelegate$ViewHolder_ViewBinding implements Unbinder {
  public CommentReplyNotificationDelegate.ViewHolder target;

  public CommentReplyNotificationDelegate$ViewHolder_ViewBinding(CommentReplyNotificationDelegate.ViewHolder target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.notification_comment_reply_item_text, "field 'text'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.notification_comment_reply_item_title, "field 'title'", TextView.class);
    target.timeAgo = Utils.findRequiredViewAsType(source, R.id.notification_comment_reply_item_time_ago, "field 'timeAgo'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.notification_comment_reply_item_image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    CommentReplyNotificationDelegate.ViewHolder target = this.target;
    // unbind may run once per binding. A second call finds target already null and throws, and
    // clearing this.target first is what makes that check work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.title = null;
    target.timeAgo = null;
    target.image = null;
  }
}
