/*
 * Collapsed row that stands for several follower-comment notifications sharing one group key. It
 * takes its key from its first child and counts as read only once every child is read.
 */
package com.lanrotro.plantix.notifications.models;

import java.util.ArrayList;
import java.util.List;

public class GroupFollowerCommentNotificationModel extends NotificationModel implements NotificationGroup {

    public final List<NotificationModel> notifications = new ArrayList<>();

    @Override
    public String getGroupKey() {
        // An empty child list throws IndexOutOfBoundsException here, so the list must be filled
        // before the key is asked for.
        return notifications.get(0).getGroupKey();
    }

    @Override
    public boolean isRead() {
        // An empty group falls through and reports true.
        for (NotificationModel m : notifications) {
            if (!m.isRead()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the group itself as a NotificationModel, so the view model can look it up in a plain
     * list of rows.
     */
    public NotificationModel getModel() {
        return this;
    }
}
