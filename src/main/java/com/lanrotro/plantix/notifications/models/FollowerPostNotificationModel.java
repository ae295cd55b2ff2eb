/*
 * Notification row for a post by a followed user; it adds the entity's title.
 */
package com.lanrotro.plantix.notifications.models;

public class FollowerPostNotificationModel extends NotificationModel {

    public String title;
}
