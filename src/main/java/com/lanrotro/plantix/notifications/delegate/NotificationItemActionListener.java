package com.lanrotro.plantix.notifications.delegate;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.notifications.models.NotificationItem;

/**
 * Told when a single notification row is tapped.
 */
public interface NotificationItemActionListener {
    void onNotificationClicked(@NonNull NotificationItem notification);
}
