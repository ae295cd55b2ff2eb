/*
 * Displays follower-post notifications. Only FollowerPostNotificationModel items pass
 * isForViewType, and createViewHolder wraps rows from the layout given to the superclass.
 * onBindView writes the user name into the formatted title and notification.title into the text
 * line. It also sets a click that opens the post and then marks the notification read.
 */
package com.lanrotro.plantix.notifications.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.notifications.models.FollowerPostNotificationModel;
import com.lanrotro.plantix.notifications.models.NotificationModel;

import java.util.List;

public class FollowerPostNotificationDelegate extends AbsNotificationAdapterDelegate {

    public FollowerPostNotificationDelegate(ActionListener actionListener) {
        super(R.layout.notification_follower_post_item, actionListener);
    }

    @Override
    public AbsNotificationViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public boolean isForViewType(Object item, List items, int position) {
        return item instanceof FollowerPostNotificationModel;
    }

    @Override
    public void onBindView(NotificationModel model, AbsNotificationViewHolder holder, List payloads) {
        FollowerPostNotificationModel notification = (FollowerPostNotificationModel) model;
        ViewHolder vh = (ViewHolder) holder;
        // The title carries notification.userName, while the text shows notification.title
        // directly, without formatting.
        vh.title.setText(vh.title.getContext().getString(R.string.fcm_notification_eventId_1_sub_4_title, notification.userName));
        vh.text.setText(notification.title);
        vh.itemView.setOnClickListener(view -> {
            // Unlike the comment rows, only postKey is passed to openPost; no comment key is
            // involved.
            actionListener.openPost(view.getContext(), notification.postKey);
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
