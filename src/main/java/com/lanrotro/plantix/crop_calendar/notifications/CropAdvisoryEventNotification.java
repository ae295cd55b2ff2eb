/*
 * Builds the system notification for a crop advisory event pushed for a crop topic and tracks what
 * the user does with it. getNotification puts the crop key and event identifier in a bundle and
 * places the details intent on a main-screen stack. It then registers click and dismiss pending
 * intents through NotificationReceiver with the crop notification handler. When the user acts,
 * Handler reads the same bundle keys back and logs an open or a dismiss to Firebase with the crop
 * and event.
 */
package com.lanrotro.plantix.crop_calendar.notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.base.activities.MainActivityStack;
import com.lanrotro.plantix.crop_advisory.NotificationEventDetailsActivity;
import com.lanrotro.plantix.notifications_android.NotificationReceiver;
import com.lanrotro.plantix.tracking.Firebase;

/**
 * The notification of a crop advisory event pushed through a crop topic; a tap opens the event
 * details above the main screen. Taps and dismissals come back through NotificationReceiver to
 * {@link Handler}.
 */
public class CropAdvisoryEventNotification {

    /**
     * Same channel id as the locally posted advisory event notifications, so both kinds share one
     * channel.
     */
    private static final String CHANNEL_ID = "crop_calendar_event";
    /**
     * getNotification writes these bundle keys and Handler reads them back; changing one side
     * alone makes Handler throw.
     */
    private static final String KEY_CROP_KEY = "crop_key";
    private static final String KEY_EVENT_IDENTIFIER = "event_identifier";

    @NonNull
    public final String title;
    @NonNull
    public final String eventIdentifier;
    @NonNull
    public final String cropKey;
    @Nullable
    public final Bitmap image;

    public CropAdvisoryEventNotification(@NonNull String title, @NonNull String eventIdentifier, @NonNull String cropKey, @Nullable Bitmap image) {
        this.title = title;
        this.eventIdentifier = eventIdentifier;
        this.cropKey = cropKey;
        this.image = image;
    }

    /**
     * Builds the notification; with an image it shows as a big picture, else as big text.
     */
    @NonNull
    public Notification getNotification() {
        App context = App.get();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CROP_KEY, cropKey);
        bundle.putString(KEY_EVENT_IDENTIFIER, eventIdentifier);

        Intent detailsIntent = NotificationEventDetailsActivity.getStartIntent(context, eventIdentifier, cropKey, "notification");
        Intent startIntent = MainActivityStack.Builder.newInstance()
                .nextIntent(detailsIntent)
                .build();
        // One request code per crop and event keeps the pending intents of different events apart.
        int requestId = (cropKey + "_" + eventIdentifier).hashCode();
        NotificationReceiver.NotifyHandler handler = NotificationReceiver.NotifyHandler.CROP_NOTIFICATION;
        // Both pending intents carry the same request id and bundle, so the handler learns the
        // crop and event whichever one fires.
        PendingIntent clickIntent = NotificationReceiver.getClickIntent(requestId, handler, startIntent, bundle);
        PendingIntent dismissIntent = NotificationReceiver.getDismissIntent(requestId, handler, bundle);

        NotificationCompat.Style style;
        if (image != null) {
            // When expanded, the picture shows with the event title as its summary line.
            style = new NotificationCompat.BigPictureStyle().bigPicture(image).setSummaryText(title);
        } else {
            style = new NotificationCompat.BigTextStyle().bigText(title);
        }
        // The title is a fixed localized heading, and the event's own title becomes the content
        // text.
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle(App.getLocalizedString(R.string.settings_notification_crop_topics_title))
                .setContentText(title)
                .setStyle(style)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_RECOMMENDATION)
                .setContentIntent(clickIntent)
                .setDeleteIntent(dismissIntent)
                .build();
    }

    /**
     * Tracks action 0 as opened and 1 as dismissed, with the crop and event of the notification.
     */
    public static class Handler implements NotificationReceiver.OnActionHandler {
        @Override
        public void onAction(int actionId, int notificationId, @Nullable Bundle bundle) {
            // Without the bundle there is nothing to track, so the call throws, and it does the
            // same below for a missing crop key or event identifier.
            if (bundle == null) {
                throw new IllegalArgumentException("Missing extra bundle in crop topic notification.");
            }
            String cropKey = bundle.getString(KEY_CROP_KEY);
            String eventIdentifier = bundle.getString(KEY_EVENT_IDENTIFIER);
            if (cropKey == null || eventIdentifier == null) {
                throw new IllegalArgumentException("Missing crop key or event identifier in crop topic notification.");
            }
            Bundle params = new Bundle();
            // The tracked parameter names differ from the bundle keys: crop_key becomes crop_id
            // and event_identifier becomes event_id.
            params.putString("crop_id", cropKey);
            params.putString("event_id", eventIdentifier);
            if (actionId == 0) {
                Firebase.track("crop_topic_open_notification", params);
            } else if (actionId == 1) {
                Firebase.track("crop_topic_dismiss_notification", params);
            } else {
                throw new IllegalArgumentException("Unsupported action in crop topic notification: " + actionId);
            }
        }
    }
}
