/*
 * Renders a notification that a post was answered. The base delegate gets this layout id and the
 * listener. isForViewType picks this delegate for the matching model, and onBindView fills a fixed
 * title and a text naming the post and the answering user. A row click opens the post at the
 * answering comment.
 */
package com.lanrotro.plantix.notifications.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.notifications.models.NotificationModel;
import com.lanrotro.plantix.notifications.models.PostAnsweredNotificationModel;

import java.util.List;

public class PostAnsweredNotificationDelegate extends AbsNotificationAdapterDelegate {

    public PostAnsweredNotificationDelegate(ActionListener delegateActionListener) {
        super(R.layout.notification_post_answer_item, delegateActionListener);
    }

    @Override
    public AbsNotificationViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public boolean isForViewType(Object data, List items, int position) {
        // Only the model's class decides the match. The items list and position are ignored.
        return data instanceof PostAnsweredNotificationModel;
    }

    @Override
    public void onBindView(NotificationModel data, AbsNotificationViewHolder holder, List payloads) {
        // The cast is valid only because isForViewType accepted this model. A mismatched item
        // would throw ClassCastException.
        final PostAnsweredNotificationModel notification = (PostAnsweredNotificationModel) data;
        ViewHolder viewHolder = (ViewHolder) holder;

        String postTitle = notification.title;

        // Title
        viewHolder.title.setText(R.string.fcm_notification_eventId_1_sub_2_title);

        // Text
        TextView textView = viewHolder.text;
        // The arguments are passed as the post title first and the user name second, so the
        // content resource's placeholders must follow that order.
        textView.setText(textView.getContext().getString(R.string.fcm_notification_eventId_1_sub_2_content,
                postTitle, notification.userName));

        // Rebinding a reused holder replaces this listener, so each click uses the current model.
        // The comment key is passed along with the post key, and the item is marked read after
        // openPost returns.
        viewHolder.itemView.setOnClickListener(v -> {
            actionListener.openPost(v.getContext(), notification.postKey, notification.commentKey);
            actionListener.markRead(notification);
        });
    }

    /**
     * image and timeAgo are not touched by onBindView. They are reachable through the two getters.
     */
    @SuppressWarnings("WeakerAccess")
    public static class ViewHolder extends AbsNotificationViewHolder {

        public TextView text;
        public TextView title;
        public TextView timeAgo;
        public ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            // Must follow super, which stores itemView, and it fills the fields through the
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
