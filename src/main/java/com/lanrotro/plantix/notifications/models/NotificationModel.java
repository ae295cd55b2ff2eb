/*
 * Base record for one notification row, holding the fields copied from a stored notification plus
 * an optional link to the group row that contains it. Subclasses join groups by overriding
 * getGroupKey and isGroupable. The comparator orders rows newest first, and DiffCallback lets a
 * list adapter match rows by id and treat only a read-flag change as new content.
 */
package com.lanrotro.plantix.notifications.models;

import androidx.annotation.Nullable;

import com.lanrotro.plantix.ui.recyclerview.SimpleDiffCallback;

import java.util.Comparator;
import java.util.List;

public abstract class NotificationModel {
    /**
     * Compares n2 to n1, so a larger createdAt comes first: rows with times 200 and 100 sort as
     * 200, 100.
     */
    public static final Comparator<NotificationModel> TIME_COMPARATOR = (n1,
                                                                         n2) -> Long.compare(n2.createdAt, n1.createdAt);
    public int id;
    public String userName;
    public String userId;
    public long createdAt;
    public int eventId;
    public int subEventId;
    public String postKey;
    public String commentKey;
    public boolean isRead;

    public long getCreatedAt() {
        return createdAt;
    }

    public boolean isRead() {
        return isRead;
    }

    /**
     * Set by the view model when this row is folded into a group; null for rows that stand alone.
     */
    @Nullable
    public NotificationGroup groupParent;

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Used in log and error messages; leaves out the post key, the comment key and the read flag.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("NotificationModel{");
        sb.append("id=").append(id);
        sb.append(", userName='").append(userName).append('\'');
        sb.append(", userId='").append(userId).append('\'');
        sb.append(", createdAt=").append(createdAt);
        sb.append(", eventId=").append(eventId);
        sb.append(", subEventId=").append(subEventId);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Null by default, so the view model puts the row in its ungrouped bucket, as it also does
     * whenever isGroupable is false.
     */
    public String getGroupKey() {
        return null;
    }

    public boolean isGroupable() {
        return false;
    }

    public static class DiffCallback extends SimpleDiffCallback {

        public DiffCallback(List oldList, List newList) {
            super(oldList, newList);
        }

        /**
         * Rows match by id; group rows carry negative ids derived from their group key.
         */
        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            NotificationModel o = (NotificationModel) oldItem;
            NotificationModel n = (NotificationModel) newItem;
            return o.id == n.id;
        }

        /**
         * Only the read flag is compared, so changes to any other field do not count as a content
         * change.
         */
        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            NotificationModel o = (NotificationModel) oldItem;
            NotificationModel n = (NotificationModel) newItem;
            return o.isRead() == n.isRead();
        }
    }
}
