/*
 * Renders a new-follower notification as one list row. The base delegate receives this row's
 * layout id and the action listener. isForViewType claims the item, createViewHolder wraps the
 * inflated row, and onBindView sets the title and text and wires the row click.
 */
package com.lanrotro.plantix.notifications.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.notifications.models.NewFollowerNotificationModel;
import com.lanrotro.plantix.notifications.models.NotificationModel;

import java.util.List;

public class NewFollowerNotificationDelegate extends AbsNotificationAdapterDelegate {
    public NewFollowerNotificationDelegate(ActionListener delegateActionListener) {
        super(R.layout.notification_new_follower_item, delegateActionListener);
    }

    @Override
    public AbsNotificationViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public boolean isForViewType(Object data, List items, int position) {
        // Selection depends only on the model class. The items list and position are not used.
        return data instanceof NewFollowerNotificationModel;
    }

    @Override
    public void onBindView(NotificationModel data, AbsNotificationViewHolder holder, List payloads) {
        // The cast relies on isForViewType having accepted this item. Any other model type would
        // throw ClassCastException here.
        final NewFollowerNotificationModel notification = (NewFollowerNotificationModel) data;
        ViewHolder viewHolder = (ViewHolder) holder;

        // Title
        viewHolder.title.setText(R.string.fcm_notification_eventId_2_sub_1_title);

        // Text
        TextView textTextView = viewHolder.text;
        // The follower's user name is the single format argument, so the content resource must
        // expect exactly one.
        textTextView.setText(textTextView.getContext().getString(R.string.fcm_notification_eventId_2_sub_1_content,
                notification.userName));

        // Holders are reused, so every bind replaces the listener and a click acts on the model
        // bound last. The profile opens before the notification is marked read.
        viewHolder.itemView.setOnClickListener(v -> {
            actionListener.openProfile(v.getContext(), notification.userId);
            actionListener.markRead(notification);
        });
    }

    /**
     * onBindView leaves image and timeAgo alone. The two getters hand those views to code that
     * holds this holder.
     */
    public static class ViewHolder extends AbsNotificationViewHolder {

        public TextView text;
        public TextView title;
        public TextView timeAgo;
        public ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            // Runs after super so that itemView exists, and it populates the fields through the
            // matching _ViewBinding class.
            ButterKnife.bind(this, itemView);
        }

        public ImageView getImageView() {
            return image;
        }

        public TextView getTimeAgoView() {
            return timeAgo;
        }
    }
}
