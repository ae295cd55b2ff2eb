package com.lanrotro.plantix.notifications.delegate;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.notifications.models.NotificationItemGroup;

/**
 * Told when a group row is tapped, to open or close it.
 */
public interface NotificationGroupActionListener {
    void onNotificationGroupClicked(@NonNull NotificationItemGroup notificationItemGroup);
}
