package com.lanrotro.plantix.notifications_android;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.lanrotro.plantix.tracking.Firebase;

/**
 * Handles the actions of a boarding feature notification: 0 is tracked as opened and 1 as
 * dismissed, together with the notification type the bundle carries under
 * "boarding_notification_type".
 */
public class BoardingNotificationHandler implements NotificationReceiver.OnActionHandler {

    public static final String KEY_NOTIFICATION_TYPE = "boarding_notification_type";

    @Override
    public void onAction(int actionId, int notificationId, @Nullable Bundle bundle) {
        String type = bundle != null ? bundle.getString(KEY_NOTIFICATION_TYPE) : null;
        if (type == null) {
            throw new IllegalArgumentException("Missing notification type in boarding notification.");
        }
        Bundle params = new Bundle();
        params.putString("type", type);
        if (actionId == 0) {
            Firebase.track("boarding_topic_open_notification", params);
        } else if (actionId == 1) {
            Firebase.track("boarding_topic_dismiss_notification", params);
        } else {
            throw new IllegalArgumentException("Unsupported action in boarding notification: " + actionId);
        }
    }
}
