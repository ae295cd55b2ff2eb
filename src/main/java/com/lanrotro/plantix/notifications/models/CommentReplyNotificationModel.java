/*
 * Notification row for a comment reply; it adds the title copied from the stored entity.
 */
package com.lanrotro.plantix.notifications.models;

public class CommentReplyNotificationModel extends NotificationModel {
    public String title;
}
