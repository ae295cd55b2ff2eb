package com.lanrotro.plantix.notifications.models;

/**
 * A row of the notification list: a single notification or a group of them.
 */
public interface NotificationItemModel {

    long getCreatedAt();

    boolean isRead();
}
