/*
 * Builds and posts a notification for a pathogen alert. The static send wraps the name, image key
 * and id in an instance, whose send builds a tap intent for the pathogen detail screen, loads a
 * picture, and posts the result through NotificationManagerCompat. The pathogen id is also the
 * notification id and the PendingIntent request code, so a new alert for the same pathogen
 * replaces the one already shown. The nested Handler logs taps and dismissals under that same id.
 */
package com.lanrotro.plantix.library.notification;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.base.activities.MainActivityStack;
import com.lanrotro.plantix.library.PathogenDetailActivity;
import com.lanrotro.plantix.notifications_android.NotificationReceiver;
import com.lanrotro.plantix.notifications_android.Priority;
import com.lanrotro.plantix.notifications_android.VibratePattern;
import com.lanrotro.plantix.tracking.Firebase;
import com.lanrotro.plantix.util.ImageUrlProvider;
import com.squareup.picasso.Picasso;

import java.io.IOException;

public class PathogenAlertNotification {

    private final String defaultImage;
    private final String pathogenName;
    private final int notificationId;
    private final int pathogenId;

    public static void send(String pathogenName, String defaultImage, int pathogenId) {
        new PathogenAlertNotification(pathogenName, defaultImage, pathogenId).send();
    }

    private PathogenAlertNotification(String pathogenName, String defaultImage, int pathogenId) {
        this.pathogenName = pathogenName;
        this.defaultImage = defaultImage;
        this.pathogenId = pathogenId;
        // Handler relies on this equality to log the notification id as pathogen_id.
        this.notificationId = pathogenId;
    }

    public void send() {
        final int priority = Priority.DEFAULT.getAndroidPriority();
        final long[] vibratePattern = VibratePattern.DEFAULT.getPattern();

        // Create an explicit intent for an Activity in your app
        Intent targetIntent = new PathogenDetailActivity.IntentBuilder(App.get(), pathogenId, 1, "pathogen_alert_notification")
                .setDefaultImage(defaultImage)
                .setIsForAlert()
                .build();
        // The detail intent is handed to MainActivityStack's builder, and the intent it builds is
        // the one fired on tap.
        Intent notificationIntent = MainActivityStack.Builder.newInstance()
                .nextIntent(targetIntent)
                .build();
        // Using the notification id as request code keeps one PendingIntent per pathogen; with
        // FLAG_UPDATE_CURRENT, a repeat alert for pathogen 7 overwrites the extras of the existing
        // request-code-7 intent instead of making a second one.
        PendingIntent pendingIntent = PendingIntent.getActivity(App.get(), notificationId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The localized title is a format string that takes the pathogen name as its argument.
        final String contentTitle = String.format( App.getLocalizedString(R.string.notification_pathogen_alert_title), pathogenName);
        final String contentText = App.getLocalizedString(R.string.notification_pathogen_alert_message);
        // The picture loads synchronously on the calling thread, and Picasso's get() refuses to
        // run on the main thread, so send must be called from a background thread. The bitmap is
        // null if loading failed.
        final Bitmap bitmap = loadNotificationImage(defaultImage);

        NotificationCompat.BigPictureStyle pictureStyle = new NotificationCompat.BigPictureStyle();
        pictureStyle.bigPicture(bitmap);
        // Clearing the large icon in expanded view keeps the bitmap from showing twice, once as
        // picture and once as icon.
        pictureStyle.bigLargeIcon((Bitmap) null);

        // "pathogen_alert" is the channel id; on Android 8 and later the notification only shows
        // if a channel with this id exists.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(App.get(), "pathogen_alert")
                .setSmallIcon(com.lanrotro.plantix.R.drawable.notification_icon)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setStyle(pictureStyle)
                .setLargeIcon(bitmap)
                // Make the notification "vanish" on tap
                .setOngoing(false)
                .setAutoCancel(true)
                // Set the priority for Android 7.1 - Nougat or lower
                .setPriority(priority)
                .setCategory(NotificationCompat.CATEGORY_RECOMMENDATION)
                .setVibrate(vibratePattern)
                // Set the intent that will fire when the user taps the notification
                .setContentIntent(pendingIntent);

        NotificationManagerCompat.from(App.get())
                .notify(notificationId, builder.build());
    }

    private Bitmap loadNotificationImage(String defaultImage) {
        // Asks ImageUrlProvider for the URL of this image key at size 400.
        final String url = ImageUrlProvider.getUrlFor(defaultImage, 400);
        Bitmap bitmap = null;
        try {
            bitmap = Picasso.get()
                    .load(url)
                    .get();
        } catch (IOException e) {
            // An IOException is printed and null is returned, so the notification is posted
            // without a picture; other exceptions reach the caller of send.
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Logs the taps and dismissals of a pathogen alert. The notification id is the pathogen id
     * (see the constructor), so it is logged as such.
     */
    public static class Handler implements NotificationReceiver.OnActionHandler {

        @Override
        public void onAction(int actionId, int notificationId, Bundle bundle) {
            // A missing notification id (-1) is not logged.
            if (notificationId == -1) {
                return;
            }
            Bundle params = new Bundle();
            params.putInt("pathogen_id", notificationId);
            // Action 0 is logged as an open and 1 as a dismiss; any other action id logs nothing.
            if (actionId == 0) {
                Firebase.firebaseAnalytics.logEvent("pathogen_alert_open_notification", params);
            } else if (actionId == 1) {
                Firebase.firebaseAnalytics.logEvent("pathogen_alert_dismiss_notification", params);
            }
        }
    }
}
