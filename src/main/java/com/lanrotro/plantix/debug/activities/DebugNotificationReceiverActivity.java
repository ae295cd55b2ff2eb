package com.lanrotro.plantix.debug.activities;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.lanrotro.plantix.notifications_android.NotificationReceiver;
import com.lanrotro.plantix.util.Toaster;

import timber.log.Timber;

/**
 * Debug side of the notification receiver: test notifications are sent with the "test" handler,
 * which reports every action it gets back.
 */
public final class DebugNotificationReceiverActivity {

    private DebugNotificationReceiverActivity() {
    }

    /**
     * Logs the action (0 click, 1 dismiss, 2 deactivate) with the notification id and bundle, and
     * shows it as a debug toast.
     */
    public static class Handler implements NotificationReceiver.OnActionHandler {
        @Override
        public void onAction(int actionId, int notificationId, @Nullable Bundle bundle) {
            String message = "Test notification " + notificationId + ": action " + actionId + ", bundle " + bundle;
            Timber.d(message);
            Toaster.showLongDebugText(message);
        }
    }
}
