/*
 * Shows community notifications either as one detailed notification or as one collapsed
 * inbox-style list. A single unseen item is posted on its own, under its own id, with the
 * COMMUNITY_SINGLE handler. When there are several, their individual notifications are cancelled
 * and one notification with id 198 lists each item's shortened text. Clicks and dismissals come
 * back through NotificationReceiver broadcasts, and every post is logged to Firebase. InboxHandler
 * records taps and dismissals of the list notification.
 */
package com.lanrotro.plantix.notifications_android;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.base.activities.MainActivity;
import com.lanrotro.plantix.base.activities.MainActivityStack;
import com.lanrotro.plantix.notifications.NotificationActivity;
import com.lanrotro.plantix.tracking.Firebase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class NotificationInboxStrategy extends NotificationStrategy {

    public final NotificationManagerCompat notificationManager;

    public NotificationInboxStrategy() {
        this.notificationManager = NotificationManagerCompat.from(App.get());
    }

    @Override
    public void displayUnseenNotifications(List<NotificationStrategy.Info> unseen, Collection<ChannelInfo> activeChannels) {
        // Exactly one item gets its own notification. Zero or several items take the else branch,
        // where zero items post nothing.
        if (unseen.size() == 1) {
            final NotificationStrategy.Info singleNotiInfo = unseen.get(0);

            NotificationReceiver.NotifyHandler notifyHandler = NotificationReceiver.NotifyHandler.COMMUNITY_SINGLE;
            Bundle bundle = new Bundle();
            bundle.putString("notification_type", mapNotificationIdsToReadableType(singleNotiInfo.eventId, singleNotiInfo.subEventId));
            PendingIntent clickAction = NotificationReceiver.getClickIntent(singleNotiInfo.id, notifyHandler, singleNotiInfo.intent, bundle);
            PendingIntent dismissAction = NotificationReceiver.getDismissIntent(singleNotiInfo.id, notifyHandler, bundle);


            // The expanded view shows the item's full text under its title.
            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
            style.setBigContentTitle(singleNotiInfo.title);
            style.bigText(singleNotiInfo.text);
            // notification
            NotificationCompat.Builder builder = new NotificationCompat.Builder(App.get(), singleNotiInfo.channel);
            builder.setSmallIcon(R.drawable.notification_icon);
            builder.setContentTitle(singleNotiInfo.title);
            builder.setContentText(singleNotiInfo.text);
            builder.setStyle(style);
            builder.setOngoing(false);
            builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE);

            builder.setVibrate(VibratePattern.MEDIUM.pattern);
            builder.setPriority(Priority.HIGH.prio);

            // intents
            builder.setContentIntent(clickAction);
            builder.setDeleteIntent(dismissAction);
            builder.setAutoCancel(true);

            // send
            notificationManager.notify(null, singleNotiInfo.id, builder.build());

            Bundle eventBundle = new Bundle();
            eventBundle.putString("notification_type", mapNotificationIdsToReadableType(singleNotiInfo.eventId, singleNotiInfo.subEventId));
            Firebase.track("community_send_notification", eventBundle);
        } else {

            // Removes each listed item's standalone notification before the combined one is
            // posted. cancel(id) uses a null tag, which matches how single items are posted above.
            // Items posted earlier that are not in this list are left in place.
            for (Info info : unseen) {
                notificationManager.cancel(info.id);
            }

            NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
            Resources localizedRessources = App.getLocalizedResources();
            // Counts the lines added, so the total equals unseen.size(). For example, three items
            // add three lines and give a count of 3.
            int totalMessageCount = 0;
            for (NotificationStrategy.Info info : unseen) {
                style.addLine(limitCharSequenceLength(info.text));
                totalMessageCount++;
            }
            // False only when unseen is empty; in that case nothing is posted or logged.
            if (totalMessageCount != 0) {
                NotificationReceiver.NotifyHandler notifyHandler = NotificationReceiver.NotifyHandler.COMMUNITY_INBOX;
                Bundle bundle = new Bundle();
                bundle.putInt("notification_count", totalMessageCount);
                final ArrayList<Intent> activityStack = new ArrayList<>();
                activityStack.add(NotificationActivity.getStartIntent(App.get()));
                Intent startIntent = new Intent(App.get(), MainActivity.class);
                startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startIntent.putExtra(MainActivityStack.OPEN_SCREEN, 1);
                if (!activityStack.isEmpty()) {
                    startIntent.putParcelableArrayListExtra(MainActivityStack.OPEN_ACTIVITIES, activityStack);
                }
                // Fixed id 198 with a null tag, so each collapsed post replaces the previous list.
                // NotificationReceiver turns this into request code 198 for the click and -198 for
                // the dismiss.
                int notificationId = 198;
                PendingIntent clickAction = NotificationReceiver.getClickIntent(notificationId, notifyHandler, startIntent, bundle);
                PendingIntent dismissAction = NotificationReceiver.getDismissIntent(notificationId, notifyHandler, bundle);

                String title = localizedRessources.getString(R.string.fcm_notification_new_title);
                String content = localizedRessources.getString(R.string.fcm_notification_new_content, String.valueOf(totalMessageCount));
                // The expanded view uses a shortened title and summary line, while the collapsed
                // view set below keeps both in full.
                style.setBigContentTitle(limitCharSequenceLength(title));
                style.setSummaryText(limitCharSequenceLength(content));
                // build notification
                NotificationCompat.Builder builder = new NotificationCompat.Builder(App.get(), unseen.get(0).channel);
                builder.setSmallIcon(R.drawable.notification_icon);
                builder.setContentTitle(title);
                builder.setContentText(content);
                builder.setOngoing(false);

                // Default priority and an empty vibration pattern, in contrast to the high
                // priority and medium pattern of the single-item case.
                builder.setPriority(Priority.DEFAULT.prio);
                builder.setVibrate(VibratePattern.NONE.pattern);
                builder.setContentIntent(clickAction);
                builder.setDeleteIntent(dismissAction);
                builder.setStyle(style);
                // Badge number equals the number of listed lines.
                builder.setNumber(totalMessageCount);
                // send

                notificationManager.notify(null, notificationId, builder.build());

                Bundle eventBundle = new Bundle();
                eventBundle.putInt("notification_count", totalMessageCount);
                Firebase.track("community_send_group_notification", eventBundle);
            }
        }
    }

    /**
     * Logs the same event names as the group summary's handler and is reached through the
     * COMMUNITY_INBOX key. The int it receives is stored as notification_count unchanged.
     */
    public static class InboxHandler extends com.lanrotro.plantix.notifications_android.NotificationStrategy.GroupHandler {

        @Override
        public void onClick(int notificationId) {
            Bundle eventBundle = new Bundle();
            eventBundle.putInt("notification_count", notificationId);
            Firebase.track("community_open_group_notification", eventBundle);
        }

        @Override
        public void onDismiss(int notificationId) {
            Bundle eventBundle = new Bundle();
            eventBundle.putInt("notification_count", notificationId);
            Firebase.track("community_dismiss_group_notification", eventBundle);
        }
    }
}
