/*
 * Models one notification row by pairing a stored NotificationHolder with a local id, the sender's
 * image URL and a grouped flag. The getters for event, user, post, comment, title, text and
 * creation time forward to the holder, so the item shows whatever the holder holds. Only the id,
 * image URL and grouped flag are kept here. isRead checks the holder's state, and equals compares
 * all four fields.
 */
package com.lanrotro.plantix.notifications.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrotro.plantix.domain.notifications.FcmEvent;
import com.lanrotro.plantix.domain.notifications.NotificationHolder;

import java.util.Objects;

/**
 * One stored notification with its sender's image. Grouped items are shown indented below their
 * open group.
 */
public final class NotificationItem implements NotificationItemModel {

    public final int id;
    @NonNull
    public final NotificationHolder holder;
    @Nullable
    public final String userImageUrl;
    public final boolean grouped;

    public NotificationItem(int id, @NonNull NotificationHolder holder, @Nullable String userImageUrl, boolean grouped) {
        this.id = id;
        this.holder = holder;
        this.userImageUrl = userImageUrl;
        this.grouped = grouped;
    }

    public int getId() {
        return id;
    }

    @NonNull
    public FcmEvent getFcmEvent() {
        return holder.getFcmEvent();
    }

    @Nullable
    public String getUserId() {
        return holder.getUserId();
    }

    @Nullable
    public String getUserName() {
        return holder.getUserName();
    }

    @Nullable
    public String getPostKey() {
        return holder.getPostKey();
    }

    @Nullable
    public String getCommentKey() {
        return holder.getCommentKey();
    }

    @Nullable
    public String getTitle() {
        return holder.getTitle();
    }

    @Nullable
    public String getText() {
        return holder.getText();
    }

    @Nullable
    public String getUserImageUrl() {
        return userImageUrl;
    }

    public boolean isGrouped() {
        return grouped;
    }

    @Override
    public long getCreatedAt() {
        // The time comes only from the holder; the image URL and grouped flag do not affect it.
        return holder.getCreatedAt();
    }

    /**
     * State 2 is read; 0 (not seen) and 1 (seen) count as unread.
     */
    @Override
    public boolean isRead() {
        return holder.getState() == 2;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NotificationItem)) return false;
        NotificationItem that = (NotificationItem) o;
        // Two items differ when only grouped differs, so the same holder shown inside an open
        // group and on its own gives two unequal items.
        return id == that.id && grouped == that.grouped && holder.equals(that.holder)
                && Objects.equals(userImageUrl, that.userImageUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, holder, userImageUrl, grouped);
    }
}
