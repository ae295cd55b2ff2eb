/*
 * Notification row for a mention in a post; it adds the entity's title.
 */
package com.lanrotro.plantix.notifications.models;

public class PostMentionNotificationModel extends NotificationModel {
    public String title;
}
