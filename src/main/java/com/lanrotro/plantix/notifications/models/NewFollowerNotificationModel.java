/*
 * Notification row for a new follower; it uses only the base fields.
 */
package com.lanrotro.plantix.notifications.models;

public class NewFollowerNotificationModel extends NotificationModel {
}
