/*
 * Models a group row that stands for a list of NotificationHolder entries sharing one key and
 * event, plus an open flag and one image URL. Time and read state are not stored but worked out
 * from the holders on each call: the time is the newest holder's, and the group is read only when
 * every holder is. NotificationGroupPresentation reads the first holder's user name and the holder
 * count for the row texts.
 */
package com.lanrotro.plantix.notifications.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrotro.plantix.domain.notifications.FcmEvent;
import com.lanrotro.plantix.domain.notifications.NotificationHolder;

import java.util.List;
import java.util.Objects;

/**
 * Several notifications of one event from one sender, shown as one row that opens to list them.
 * The newest notification gives the group's time.
 */
public final class NotificationItemGroup implements NotificationItemModel {

    @NonNull
    public final String groupKey;
    @NonNull
    public final FcmEvent groupFcmEvent;
    @Nullable
    public final String userImageUrl;
    public final boolean open;
    @NonNull
    public final List<NotificationHolder> notificationHolders;

    public NotificationItemGroup(@NonNull String groupKey, @NonNull FcmEvent groupFcmEvent, @Nullable String userImageUrl,
                                 boolean open, @NonNull List<NotificationHolder> notificationHolders) {
        this.groupKey = groupKey;
        this.groupFcmEvent = groupFcmEvent;
        this.userImageUrl = userImageUrl;
        this.open = open;
        this.notificationHolders = notificationHolders;
    }

    @NonNull
    public String getGroupKey() {
        return groupKey;
    }

    @NonNull
    public FcmEvent getGroupFcmEvent() {
        return groupFcmEvent;
    }

    @Nullable
    public String getUserImageUrl() {
        return userImageUrl;
    }

    public boolean isOpen() {
        return open;
    }

    @NonNull
    public List<NotificationHolder> getNotificationHolders() {
        return notificationHolders;
    }

    @Override
    public long getCreatedAt() {
        // Starting from 0 makes an empty group report 0 and keeps a negative timestamp from being
        // returned. Holders at 100, 300 and 200 give 300.
        long createdAt = 0L;
        for (NotificationHolder holder : notificationHolders) {
            createdAt = Math.max(createdAt, holder.getCreatedAt());
        }
        return createdAt;
    }

    /**
     * Read once every notification in it is read (state 2).
     */
    @Override
    public boolean isRead() {
        // An empty list skips the loop, so a group with no holders counts as read. A single holder
        // in state 0 or 1 makes the group unread.
        for (NotificationHolder holder : notificationHolders) {
            if (holder.getState() != 2) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NotificationItemGroup)) return false;
        NotificationItemGroup that = (NotificationItemGroup) o;
        // open takes part in equality, so toggling a group gives an unequal object even with
        // unchanged holders. List equality also depends on holder order.
        return open == that.open && groupKey.equals(that.groupKey) && groupFcmEvent.equals(that.groupFcmEvent)
                && Objects.equals(userImageUrl, that.userImageUrl) && notificationHolders.equals(that.notificationHolders);
    }

    @Override
    public int hashCode() {
        return Objects.hash(groupKey, groupFcmEvent, userImageUrl, open, notificationHolders);
    }
}
