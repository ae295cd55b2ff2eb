/*
 * Draws comment-upvote notifications. isForViewType accepts only CommentUpVoteNotificationModel,
 * and createViewHolder wraps rows from the layout passed to the superclass. onBindView sets a
 * fixed title, a content line built from the user name and a shortened comment text, and a click
 * that opens the post at the comment before marking the notification read.
 */
package com.lanrotro.plantix.notifications.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.notifications.models.CommentUpVoteNotificationModel;
import com.lanrotro.plantix.notifications.models.NotificationModel;

import java.util.List;

public class CommentUpVoteNotificationDelegate extends AbsNotificationAdapterDelegate {

    public CommentUpVoteNotificationDelegate(ActionListener actionListener) {
        super(R.layout.notification_comment_upvote_item, actionListener);
    }

    @Override
    public AbsNotificationViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public boolean isForViewType(Object item, List items, int position) {
        return item instanceof CommentUpVoteNotificationModel;
    }

    @Override
    public void onBindView(NotificationModel model, AbsNotificationViewHolder holder, List payloads) {
        CommentUpVoteNotificationModel notification = (CommentUpVoteNotificationModel) model;
        ViewHolder vh = (ViewHolder) holder;
        vh.title.setText(R.string.fcm_notification_eventId_1_sub_1_title);

        // Texts longer than 30 characters are cut to their first 26 plus "...", 29 characters in
        // all. A 40-character text shows as 26 characters and "...", while one of exactly 30 is
        // kept whole. notification.text must not be null, since length() is called on it.
        String truncatedText = (notification.text.length() > 30) ? notification.text.substring(0, 26) + "..." : notification.text;
        vh.text.setText(vh.text.getContext().getString(R.string.fcm_notification_eventId_1_sub_6_content, notification.userName, truncatedText));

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
