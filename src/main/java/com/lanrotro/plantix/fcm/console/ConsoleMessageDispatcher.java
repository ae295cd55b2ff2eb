/*
 * Turns a Firebase Cloud Messaging message sent from the console into a local notification. If the
 * message has no notification payload, it reports an error instead. The notification shows the
 * body as big text on channel "general_other". Tapping it opens LaunchActivity, which gets the
 * "console_deeplink" data value when the message carries one. The same constant 1000000 serves as
 * both PendingIntent request code and notification id, so each console message replaces the one
 * shown before it.
 */
package com.lanrotro.plantix.fcm.console;

import android.app.PendingIntent;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.base.activities.LaunchActivity;
import com.lanrotro.plantix.domain.CaughtExceptionHandler;
import com.lanrotro.plantix.fcm.RemoteMessageDispatcher;
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;

public class ConsoleMessageDispatcher implements RemoteMessageDispatcher {

    /**
     * Receives the error raised when a console message arrives without a notification payload;
     * dispatch reports through CaughtExceptionHandlerImpl's report method.
     */
    public final CaughtExceptionHandler exceptionHandler = new CaughtExceptionHandlerImpl();

    @Override
    public void dispatch(RemoteMessage remoteMessage) {
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (notification != null) {
            String body = notification.getBody();
            String title = notification.getTitle();

            NotificationCompat.Builder notificationBuildParams = new NotificationCompat.Builder(App.get(), "general_other");
            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
            style.bigText(body);
            // The title is applied only when non-null and non-empty, both here for the expanded
            // style and below for the collapsed view.
            if (title != null && !title.isEmpty()) {
                style.setBigContentTitle(title);
            }
            notificationBuildParams.setSmallIcon(R.drawable.notification_icon);
            notificationBuildParams.setAutoCancel(true);
            notificationBuildParams.setContentText(body);
            notificationBuildParams.setStyle(style);
            notificationBuildParams.setDefaults(NotificationCompat.DEFAULT_VIBRATE);
            if (title != null && !title.isEmpty()) {
                notificationBuildParams.setContentTitle(title);
            }

            App app = App.get();
            Intent launchIntent = new Intent(app, LaunchActivity.class);
            // The deeplink is copied only when the data map has the key, so the launch intent
            // carries no extra otherwise.
            if (remoteMessage.getData().containsKey("console_deeplink")) {
                launchIntent.putExtra("console_deeplink", remoteMessage.getData().get("console_deeplink"));
            }
            // With the fixed request code and FLAG_UPDATE_CURRENT, an existing PendingIntent is
            // reused and its extras are overwritten, so an older notification's tap also gets the
            // newest deeplink.
            notificationBuildParams.setContentIntent(PendingIntent.getActivity(app, 1000000, launchIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT));
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(app);
            notificationManager.notify(1000000, notificationBuildParams.build());
        } else {
            ((CaughtExceptionHandlerImpl) exceptionHandler).report(new IllegalArgumentException("Received Firebase Cloud Message from Console, without notification payload."));
        }
    }
}
