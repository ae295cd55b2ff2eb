/*
 * Presents follower-comment notifications. isForViewType claims only
 * FollowerCommentNotificationModel items, and createViewHolder wraps rows inflated from the layout
 * given to the superclass. onBindView puts notification.userName into the formatted title and
 * shows the comment text unchanged. It also sets a click that opens the post at that comment and
 * then marks the notification read.
 */
package com.lanrotro.plantix.notifications.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.notifications.models.FollowerCommentNotificationModel;
import com.lanrotro.plantix.notifications.models.NotificationModel;

import java.util.List;

public class FollowerCommentNotificationDelegate extends AbsNotificationAdapterDelegate {

    public FollowerCommentNotificationDelegate(ActionListener actionListener) {
        super(R.layout.notification_follower_comment_item, actionListener);
    }

    @Override
    public AbsNotificationViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public boolean isForViewType(Object item, List items, int position) {
        return item instanceof FollowerCommentNotificationModel;
    }

    @Override
    public void onBindView(NotificationModel model, AbsNotificationViewHolder holder, List payloads) {
        FollowerCommentNotificationModel notification = (FollowerCommentNotificationModel) model;
        FollowerCommentNotificationDelegate.ViewHolder vh = (FollowerCommentNotificationDelegate.ViewHolder) holder;
        vh.title.setText(vh.title.getContext().getString(R.string.fcm_notification_eventId_1_sub_5_title, notification.userName));
        // The comment text is shown in full; unlike the upvote row, it is not shortened.
        vh.text.setText(notification.text);
        // Each bind replaces the listener left by the row's previous item. The lambda captures
        // this item's notification, so the keys it passes are the ones being shown.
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
