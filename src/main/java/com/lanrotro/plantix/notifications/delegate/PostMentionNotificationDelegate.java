/*
 * Renders a mention in a post. The base delegate gets this layout id and listener, and
 * isForViewType picks this delegate for mention models. Unlike the fixed titles of the other post
 * delegates, onBindView formats the title with the post title and the text with the mentioning
 * user's name. A click opens the post at the comment, then marks the notification read.
 */
package com.lanrotro.plantix.notifications.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.notifications.models.NotificationModel;
import com.lanrotro.plantix.notifications.models.PostMentionNotificationModel;

import java.util.List;

/**
 * The {@link AbsNotificationAdapterDelegate} for {@link PostMentionNotificationModel}.
 */
public class PostMentionNotificationDelegate extends AbsNotificationAdapterDelegate {

    public PostMentionNotificationDelegate(ActionListener delegateActionListener) {
        super(R.layout.notification_post_mention_item, delegateActionListener);
    }

    @Override
    public AbsNotificationViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public boolean isForViewType(Object data, List items, int position) {
        // The match depends only on the model class, not on the list or position.
        return data instanceof PostMentionNotificationModel;
    }

    @Override
    public void onBindView(NotificationModel data, AbsNotificationViewHolder holder, List payloads) {
        // The cast relies on isForViewType having accepted this item. Any other model would throw
        // ClassCastException.
        final PostMentionNotificationModel notification = (PostMentionNotificationModel) data;
        ViewHolder viewHolder = (ViewHolder) holder;

        String postTitle = notification.title;

        // Title
        TextView titleTextView = viewHolder.title;
        // The post title is the title resource's only format argument, so that string must take
        // one placeholder.
        titleTextView.setText(titleTextView.getContext().getString(R.string.fcm_notification_eventId_1_sub_8_title, postTitle));

        // Text
        TextView textTextView = viewHolder.text;
        // The user name fills the content's single placeholder.
        textTextView.setText(textTextView.getContext().getString(R.string.fcm_notification_eventId_1_sub_8_content, notification.userName));

        // Each bind sets a new listener, so a reused holder never opens the previous item's post.
        // Both the post key and the comment key go to openPost before the read mark.
        viewHolder.itemView.setOnClickListener(v -> {
            actionListener.openPost(v.getContext(), notification.postKey, notification.commentKey);
            actionListener.markRead(notification);
        });
    }

    /**
     * onBindView does not set image or timeAgo. The getters expose them to code holding the
     * holder.
     */
    @SuppressWarnings("WeakerAccess")
    public static class ViewHolder extends AbsNotificationViewHolder {

        public TextView text;
        public TextView title;
        public TextView timeAgo;
        public ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            // Called after super has stored itemView, it populates the fields through the matching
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
