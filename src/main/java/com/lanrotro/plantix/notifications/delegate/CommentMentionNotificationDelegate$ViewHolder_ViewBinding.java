/*
 * Connects a CommentMentionNotificationDelegate.ViewHolder to the views of its row: the
 * constructor looks up four views by id and stores them in the holder's public fields, and unbind
 * clears them again. ButterKnife.bind, called in the holder's constructor, finds this class by the
 * holder's binary name plus the _ViewBinding suffix, so the two names must stay in step.
 */
package com.lanrotro.plantix.notifications.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class CommentMentionNotificationDelegate$ViewHolder_ViewBinding implements Unbinder {
  public CommentMentionNotificationDelegate.ViewHolder target;

  public CommentMentionNotificationDelegate$ViewHolder_ViewBinding(CommentMentionNotificationDelegate.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent from source or the view has
    // another type. The message names the quoted field.
    target.text = Utils.findRequiredViewAsType(source, R.id.notification_comment_mention_item_text, "field 'text'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.notification_comment_mention_item_title, "field 'title'", TextView.class);
    target.timeAgo = Utils.findRequiredViewAsType(source, R.id.notification_comment_mention_item_time_ago, "field 'timeAgo'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.notification_comment_mention_item_image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    CommentMentionNotificationDelegate.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.title = null;
    target.timeAgo = null;
    target.image = null;
  }
}
