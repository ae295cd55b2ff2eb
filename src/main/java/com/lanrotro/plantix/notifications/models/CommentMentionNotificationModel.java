/*
 * Notification row for a comment mention; it uses only the shared base fields.
 */
package com.lanrotro.plantix.notifications.models;

public class CommentMentionNotificationModel extends NotificationModel {
}
