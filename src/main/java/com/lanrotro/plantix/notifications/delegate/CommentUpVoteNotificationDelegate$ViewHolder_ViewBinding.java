/*
 * Fills the text, title, timeAgo and image fields of CommentUpVoteNotificationDelegate.ViewHolder
 * by id from the comment-upvote row. unbind nulls those fields so the holder stops referring to
 * the row's views. ButterKnife.bind, called in the holder's constructor, finds this class by the
 * holder's binary name plus _ViewBinding.
 */
package com.lanrotro.plantix.notifications.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class CommentUpVoteNotificationDelegate$ViewHolder_ViewBinding implements Unbinder {
  public CommentUpVoteNotificationDelegate.ViewHolder target;

  public CommentUpVoteNotificationDelegate$ViewHolder_ViewBinding(CommentUpVoteNotificationDelegate.ViewHolder target, View source) {
    this.target = target;

    // A lookup fails with IllegalStateException, naming the quoted field, when an id is missing or
    // is bound to a view of another type.
    target.text = Utils.findRequiredViewAsType(source, R.id.notification_comment_upvote_item_text, "field 'text'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.notification_comment_upvote_item_title, "field 'title'", TextView.class);
    target.timeAgo = Utils.findRequiredViewAsType(source, R.id.notification_comment_upvote_item_time_ago, "field 'timeAgo'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.notification_comment_upvote_item_image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    CommentUpVoteNotificationDelegate.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.title = null;
    target.timeAgo = null;
    target.image = null;
  }
}
