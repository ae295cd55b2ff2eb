/*
 * Turns an incoming push message (title, body and a string data map) into a system notification
 * that opens LaunchActivity when tapped. onReceive builds and posts the notification, and it
 * copies the map's "console_deeplink" value into the launch intent's extras through
 * getConsoleDeeplinkFromMap. getConsoleDeeplinkFromBundle reads that same key back from intent
 * extras. If the notification permission check fails, nothing is posted.
 */
package com.lanrotro.plantix.fcm.console;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.lanrotro.plantix.base.activities.LaunchActivity;
import com.lanrotro.plantix.notification.NotificationPermissionExtensionsKt;
import com.lanrotro.plantix.res.R;

import java.util.Map;
import javax.inject.Inject;

public class ConsoleMessageHandler {

    // Used both as the pending intent request code and the notification id.
    private static final int CONSOLE_REQUEST_ID = 1000000;

    /**
     * The application context is used for the builder, the intent, the pending intent and the
     * notification manager, so posting does not depend on any activity being alive.
     */
    public final Application application;

    @Inject
    public ConsoleMessageHandler(@NonNull Application application) {
        this.application = application;
    }

    @Nullable
    public static String getConsoleDeeplinkFromBundle(@NonNull Bundle extras) {
        // Returns null when the key is absent; Bundle.getString also returns null if the key holds
        // a value that is not a string.
        if (extras.containsKey("console_deeplink")) {
            return extras.getString("console_deeplink");
        }
        return null;
    }

    public void onReceive(String title, String body, @NonNull Map<String, String> data) {
        // Without permission the message is dropped; nothing is kept to post later.
        if (!NotificationPermissionExtensionsKt.checkHasNotificationPermission(application)) {
            return;
        }

        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(application, "general_other");
        final NotificationCompat.BigTextStyle largeStyle = new NotificationCompat.BigTextStyle();
        largeStyle.bigText(body);
        // Null or empty titles are skipped both here and in the builder below, so the expanded and
        // collapsed views are either both titled or both untitled.
        if (title != null && !title.isEmpty()) {
            largeStyle.setBigContentTitle(title);
        }

        notificationBuilder.setSmallIcon(R.drawable.notification_icon)
                .setAutoCancel(true)
                .setContentText(body)
                .setStyle(largeStyle)
                .setDefaults(Notification.DEFAULT_VIBRATE);

        if (title != null && !title.isEmpty()) {
            notificationBuilder.setContentTitle(title);
        }

        Intent notifyIntent = new Intent(application, LaunchActivity.class);
        final String consoleDeeplink = getConsoleDeeplinkFromMap(data);
        // An empty deeplink is not attached, so the extra stays absent and
        // getConsoleDeeplinkFromBundle later returns null.
        if (consoleDeeplink != null && !consoleDeeplink.isEmpty()) {
            notifyIntent.putExtra("console_deeplink", consoleDeeplink);
        }

        // The fixed request code with FLAG_UPDATE_CURRENT makes each new message rewrite the
        // extras of the one existing pending intent instead of creating another; FLAG_IMMUTABLE
        // keeps the receiver from altering the intent.
        final PendingIntent pendingIntent = PendingIntent.getActivity(application, CONSOLE_REQUEST_ID, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder.setContentIntent(pendingIntent);
        final Notification notification = notificationBuilder.build();
        final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(application);
        // Reusing the same id replaces any console notification still showing, so at most one is
        // visible at a time.
        notificationManager.notify(CONSOLE_REQUEST_ID, notification);
    }

    @Nullable
    public final String getConsoleDeeplinkFromMap(@NonNull Map<String, String> payload) {
        if (payload.containsKey("console_deeplink")) {
            return payload.get("console_deeplink");
        }
        return null;
    }

}
