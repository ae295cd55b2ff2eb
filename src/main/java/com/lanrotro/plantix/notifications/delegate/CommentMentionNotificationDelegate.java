/*
 * Renders comment-mention notifications in the notification list. isForViewType claims only
 * CommentMentionNotificationModel items. For those, createViewHolder wraps rows inflated from the
 * layout given to the superclass. onBindView fills the title and text and sets a click action,
 * which opens the post at the comment and then marks the notification read through actionListener.
 */
package com.lanrotro.plantix.notifications.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.notifications.models.CommentMentionNotificationModel;
import com.lanrotro.plantix.notifications.models.NotificationModel;

import java.util.List;

public class CommentMentionNotificationDelegate extends AbsNotificationAdapterDelegate {

    public CommentMentionNotificationDelegate(ActionListener actionListener) {
        super(R.layout.notification_comment_mention_item, actionListener);
    }

    @Override
    public AbsNotificationViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public boolean isForViewType(Object item, List items, int position) {
        return item instanceof CommentMentionNotificationModel;
    }

    @Override
    public void onBindView(NotificationModel model, AbsNotificationViewHolder holder, List payloads) {
        // Both casts assume the model passed isForViewType and the holder came from
        // createViewHolder; any other type throws ClassCastException.
        CommentMentionNotificationModel notification = (CommentMentionNotificationModel) model;
        ViewHolder vh = (ViewHolder) holder;
        vh.title.setText(R.string.fcm_notification_eventId_1_sub_7_title);
        // The title is a fixed string; only the content is formatted, with notification.userName
        // as its one argument.
        vh.text.setText(vh.text.getContext().getString(R.string.fcm_notification_eventId_1_sub_7_content, notification.userName));

        vh.itemView.setOnClickListener(view -> {
            actionListener.openPost(view.getContext(), notification.postKey, notification.commentKey);
            actionListener.markRead(notification);
        });
    }

    public static class ViewHolder extends AbsNotificationViewHolder {
        public TextView text;
        public TextView title;
        public TextView timeAgo;
        public ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public TextView getTimeAgoView() {
            return timeAgo;
        }

        public ImageView getImageView() {
            return image;
        }
    }
}
