/*
 * Base view holder for both notification row types: it shows or hides the star icon by the event's
 * type and sets the row background by read state. Both delegates' bind methods call these helpers
 * on every full bind. Each call writes both outcomes, visible or gone, read or new background, so
 * a recycled view never keeps the previous row's look.
 */
package com.lanrotro.plantix.notifications.delegate;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrotro.plantix.domain.notifications.FcmEvent;
import com.lanrotro.plantix.domain.notifications.FcmFollowerEvent;
import com.lanrotro.plantix.domain.notifications.FollowerCommented;
import com.lanrotro.plantix.domain.notifications.FollowerPosted;
import com.lanrotro.plantix.notifications.R;
import com.lanrotro.plantix.notifications.models.NotificationItemModel;

public abstract class AbsNotificationViewHolder extends RecyclerView.ViewHolder {
    public AbsNotificationViewHolder(View itemView) {
        super(itemView);
    }

    public final void showStarIfNeeded(@NonNull final FcmEvent fcmEvent, @NonNull ImageView starIcon) {
        int visibility = isFollowerEvent(fcmEvent) ? View.VISIBLE : View.GONE;
        starIcon.setVisibility(visibility);
    }

    /**
     * Only these three event types count as follower events; any other FcmEvent subtype hides the
     * star.
     */
    public final boolean isFollowerEvent(@NonNull final FcmEvent fcmEvent) {
        return fcmEvent instanceof FcmFollowerEvent
                || fcmEvent instanceof FollowerPosted
                || fcmEvent instanceof FollowerCommented;
    }

    public final void bindBackgroundState(@NonNull NotificationItemModel notificationItemModel) {
        // Read rows get the plain item background and unread rows the new-item one.
        int bgRes = notificationItemModel.isRead() ? R.drawable.notification_item_background : R.drawable.notification_new_item_background;
        itemView.setBackgroundResource(bgRes);
    }
}
