/*
 * Renders one row that stands for a group of follower-comment notifications. isForViewType claims
 * GroupFollowerCommentNotificationModel items. onBindView binds a fixed title and a content line
 * built from the group's size and a user name. A click calls actionListener.toggleGroup instead of
 * opening a post. The holder returns null from getTimeAgoView, so any code using that accessor
 * must handle null.
 */
package com.lanrotro.plantix.notifications.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.notifications.models.GroupFollowerCommentNotificationModel;
import com.lanrotro.plantix.notifications.models.NotificationModel;

import java.util.List;

public class GroupFollowerCommentNotificationDelegate extends AbsNotificationAdapterDelegate {

    public GroupFollowerCommentNotificationDelegate(ActionListener actionListener) {
        super(R.layout.notification_group_follower_comment_item, actionListener);
    }

    @Override
    public AbsNotificationViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public boolean isForViewType(Object item, List items, int position) {
        return item instanceof GroupFollowerCommentNotificationModel;
    }

    @Override
    public void onBindView(NotificationModel model, AbsNotificationViewHolder holder, List payloads) {
        GroupFollowerCommentNotificationModel groupModel = (GroupFollowerCommentNotificationModel) model;
        ViewHolder vh = (ViewHolder) holder;
        vh.title.setText(R.string.notification_list_group_event_1_sub_5_title);
        // The first format argument is the number of grouped notifications, boxed as Integer. For
        // example, a group holding 3 notifications passes 3 and then groupModel.userName.
        vh.text.setText(vh.text.getContext().getString(R.string.notification_list_group_event_1_sub_5_content, Integer.valueOf(groupModel.notifications.size()), groupModel.userName));
        // The click neither opens a post nor calls markRead; it only invokes toggleGroup with the
        // group model.
        vh.itemView.setOnClickListener(view -> actionListener.toggleGroup(groupModel));
    }

    public static class ViewHolder extends AbsNotificationViewHolder {
        public TextView text;
        public TextView title;
        public ImageView image;
        public ImageView expandMore;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public TextView getTimeAgoView() {
            return null;
        }

        public ImageView getImageView() {
            return image;
        }
    }
}
