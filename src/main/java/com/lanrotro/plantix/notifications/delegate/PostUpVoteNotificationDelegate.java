/*
 * Renders a notification that a post was upvoted. The base delegate gets this layout id and
 * listener, and isForViewType chooses this delegate for upvote models. onBindView sets a fixed
 * title and a text naming the voter and the post, and a row click opens the post and then marks
 * the notification read.
 */
package com.lanrotro.plantix.notifications.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.notifications.models.NotificationModel;
import com.lanrotro.plantix.notifications.models.PostUpVotedNotificationModel;

import java.util.List;

public class PostUpVoteNotificationDelegate extends AbsNotificationAdapterDelegate {

    public PostUpVoteNotificationDelegate(ActionListener delegateActionListener) {
        super(R.layout.notification_post_upvote_item, delegateActionListener);
    }

    @Override
    public AbsNotificationViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public boolean isForViewType(Object data, List items, int position) {
        // Only the model class is tested. The list and position play no part.
        return data instanceof PostUpVotedNotificationModel;
    }

    @Override
    public void onBindView(NotificationModel data, AbsNotificationViewHolder holder, List payloads) {
        // The cast depends on isForViewType having matched this item. Any other model would throw
        // ClassCastException.
        final PostUpVotedNotificationModel notification = (PostUpVotedNotificationModel) data;
        ViewHolder viewHolder = (ViewHolder) holder;

        String postTitle = notification.title;

        // Title
        viewHolder.title.setText(R.string.fcm_notification_eventId_1_sub_1_title);

        // Text
        TextView textView = viewHolder.text;
        // Here the user name comes first and the post title second, the reverse of the answered
        // delegate, so this content resource's placeholders must follow this order.
        textView.setText(textView.getContext().getString(R.string.fcm_notification_eventId_1_sub_1_content,
                notification.userName, postTitle));

        // A new listener on every bind keeps a reused holder pointed at its current model.
        // openPost gets only the post key, with no comment key, unlike the answered and mention
        // rows.
        viewHolder.itemView.setOnClickListener(v -> {
            actionListener.openPost(v.getContext(), notification.postKey);
            actionListener.markRead(notification);
        });
    }

    /**
     * image and timeAgo are left unset by onBindView. They are available through the two getters.
     */
    @SuppressWarnings("WeakerAccess")
    public static class ViewHolder extends AbsNotificationViewHolder {

        public TextView text;
        public TextView title;
        public TextView timeAgo;
        public ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            // Follows super so that itemView is set, and it fills the fields through the matching
            // _ViewBinding class.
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
