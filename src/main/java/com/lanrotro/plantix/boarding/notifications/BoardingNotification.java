package com.lanrotro.plantix.boarding.notifications;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.lanrotro.plantix.App;
import com.lanrotro.plantix.res.R;

/**
 * A boarding reminder pointing a new user at one feature (its tooltip key); a tap starts the given
 * activity intent. Only one is shown at a time: each replaces the one before.
 */
public class BoardingNotification {
    public static final String CHANNEL_ID = "general_other";
    public static final int NOTIFICATION_ID = 1000104;

    public final int titleRes;
    public final int textRes;
    public final String tooltip;
    public final Intent activityIntent;

    public BoardingNotification(int titleRes, int textRes, String tooltip, Intent activityIntent) {
        this.titleRes = titleRes;
        this.textRes = textRes;
        this.tooltip = tooltip;
        this.activityIntent = activityIntent;
    }

    public void send(Context context) {
        String title = App.getLocalizedResources().getString(titleRes);
        String text = App.getLocalizedResources().getString(textRes);
        // The tooltip key is the request code, so each reminder keeps its own intent and extras.
        PendingIntent contentIntent = PendingIntent.getActivity(context, tooltip.hashCode(), activityIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(contentIntent);
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, builder.build());
    }
}
