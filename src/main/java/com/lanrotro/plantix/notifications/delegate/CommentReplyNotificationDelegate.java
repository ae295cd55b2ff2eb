/*
 * Shows notifications about replies to a comment. isForViewType claims only
 * CommentReplyNotificationModel items. createViewHolder wraps rows inflated from the layout handed
 * to the superclass. onBindView formats both texts and installs a click action that opens the post
 * at the comment and then marks the notification read.
 */
package com.lanrotro.plantix.notifications.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.notifications.models.CommentReplyNotificationModel;
import com.lanrotro.plantix.notifications.models.NotificationModel;

import java.util.List;

public class CommentReplyNotificationDelegate extends AbsNotificationAdapterDelegate {

    public CommentReplyNotificationDelegate(ActionListener actionListener) {
        super(R.layout.notification_comment_reply_item, actionListener);
    }

    @Override
    public AbsNotificationViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public boolean isForViewType(Object item, List items, int position) {
        return item instanceof CommentReplyNotificationModel;
    }

    @Override
    public void onBindView(NotificationModel model, AbsNotificationViewHolder holder, List payloads) {
        CommentReplyNotificationModel notification = (CommentReplyNotificationModel) model;
        ViewHolder vh = (ViewHolder) holder;
        // Unlike the mention row, both lines are formatted: the title with notification.userName
        // and the content with notification.title.
        vh.title.setText(vh.title.getContext().getString(R.string.fcm_notification_eventId_1_sub_3_title, notification.userName));
        vh.text.setText(vh.text.getContext().getString(R.string.fcm_notification_eventId_1_sub_3_content, notification.title));

        // Setting the listener on every bind replaces the one left by the row's previous item, so
        // a recycled row acts on the notification it now shows.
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

        /**
         * These accessors expose the time and image views, which onBindView itself never fills.
         */
        public TextView getTimeAgoView() {
            return timeAgo;
        }

        public ImageView getImageView() {
            return image;
        }
    }
}
