package com.lanrotro.plantix.notifications_android;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import javax.inject.Inject;

import dagger.hilt.android.qualifiers.ApplicationContext;

/**
 * Removes the crop advisory notifications posted for a crop, which are tagged with the crop key.
 */
public class LegacyNotificationHandler {

    /**
     * The id CropAdvisoryEventNotificationWorker posts every crop notification with.
     */
    private static final int CROP_EVENT_NOTIFICATION_ID = 301;

    private final Context context;

    @Inject
    public LegacyNotificationHandler(@ApplicationContext Context context) {
        this.context = context;
    }

    public void cancelNotification(String cropKey) {
        NotificationManagerCompat.from(context).cancel(cropKey, CROP_EVENT_NOTIFICATION_ID);
    }
}
