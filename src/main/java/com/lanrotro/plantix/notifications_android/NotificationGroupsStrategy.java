/*
 * Posts community notifications as an Android notification group. For each active channel it posts
 * one summary notification that shows that channel's unseen count. It then posts every unseen item
 * as its own child notification under the same group key. Each notification carries click and
 * dismiss broadcasts built by NotificationReceiver and tagged with a NotifyHandler. Taps and
 * swipes on the summary reach GroupHandler, and those on the children reach the single-item
 * handler. Every post is also logged to Firebase.
 */
package com.lanrotro.plantix.notifications_android;

import android.app.Notification;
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

public class NotificationGroupsStrategy extends NotificationStrategy {

    /**
     * Built once per strategy from the application context; every post in this class goes through
     * it.
     */
    public final NotificationManagerCompat notificationManager;

    public NotificationGroupsStrategy() {
        this.notificationManager = NotificationManagerCompat.from(App.get());
    }

    @Override
    public void displayUnseenNotifications(List<Info> unseen, Collection<ChannelInfo> activeChannels) {
        // Summaries are posted first, then the children. When activeChannels is empty, no summary
        // is posted, yet the children still carry the group key.
        for (ChannelInfo activeChannel : activeChannels) {
            final String channelId = activeChannel.name;
            final int unseenCount = activeChannel.count;
            Resources localizedRessources = App.getLocalizedResources();
            String title = localizedRessources.getString(R.string.fcm_notification_new_title);
            // The count fills the string's placeholder as plain text. For example, an unseenCount
            // of 5 inserts "5" into the content line.
            String content = localizedRessources.getString(R.string.fcm_notification_new_content, String.valueOf(unseenCount));

            // Tapping the summary starts MainActivity in a new task, which NotificationReceiver
            // needs because it starts the activity from the application context. The intent
            // carries OPEN_SCREEN 1 and a one-entry list holding NotificationActivity's start
            // intent, passed through the MainActivityStack extras.
            final ArrayList<Intent> activityStack = new ArrayList<>();
            activityStack.add(NotificationActivity.getStartIntent(App.get()));
            Intent startIntent = new Intent(App.get(), MainActivity.class);
            startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startIntent.putExtra(MainActivityStack.OPEN_SCREEN, 1);
            if (!activityStack.isEmpty()) {
                startIntent.putParcelableArrayListExtra(MainActivityStack.OPEN_ACTIVITIES, activityStack);
            }

            NotificationReceiver.NotifyHandler notifyHandler = NotificationReceiver.NotifyHandler.COMMUNITY_GROUP;
            Bundle bundle = new Bundle();
            bundle.putInt("notification_count", unseenCount);
            // Both PendingIntents use id 197. NotificationReceiver gives the click a request code
            // of 197 and the dismiss one -197, so the two stay separate. With FLAG_UPDATE_CURRENT,
            // each later channel pass refreshes their extras instead of creating new ones.
            PendingIntent clickAction = NotificationReceiver.getClickIntent(197, notifyHandler, startIntent, bundle);
            PendingIntent dismissAction = NotificationReceiver.getDismissIntent(197, notifyHandler, bundle);
            // build notification
            NotificationCompat.Builder builder = new NotificationCompat.Builder(App.get(), channelId);
            builder.setSmallIcon(R.drawable.notification_icon);
            builder.setContentTitle(title);
            builder.setContentText(content);
            builder.setOngoing(false);
            // amount unseen messages
            builder.setNumber(unseenCount);
            // default vibration
            builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE);
            // vibrate
            builder.setVibrate(VibratePattern.MEDIUM.pattern);
            builder.setPriority(Priority.HIGH.prio);
            builder.setCategory(Notification.CATEGORY_SOCIAL);
            // Uses the same group key as the children posted below. setGroupSummary marks this
            // notification as the group's summary, so the system bundles the children under it.
            builder.setGroup("ngroup_community_social");
            builder.setGroupSummary(true);
            builder.setContentIntent(clickAction);
            builder.setDeleteIntent(dismissAction);
            builder.setAutoCancel(true);
            // send
            notificationManager.notify("ngroup_community_social", 197, builder.build());

            Bundle eventBundle = new Bundle();
            eventBundle.putInt("notification_count", unseenCount);
            Firebase.track("community_send_group_notification", eventBundle);
        }

        for (final Info info : unseen) {
            NotificationReceiver.NotifyHandler notifyHandler = NotificationReceiver.NotifyHandler.COMMUNITY_SINGLE;
            Bundle bundle = new Bundle();
            // The readable type string goes into the receiver's bundle for the handler and is
            // logged below, so both see the same value.
            bundle.putString("notification_type", mapNotificationIdsToReadableType(info.eventId, info.subEventId));
            // info.id serves as both the request code and the notification id, so each item's
            // PendingIntents stay distinct while ids differ. A tap opens info.intent after the
            // handler has run.
            PendingIntent clickAction = NotificationReceiver.getClickIntent(info.id, notifyHandler, info.intent, bundle);
            PendingIntent dismissAction = NotificationReceiver.getDismissIntent(info.id, notifyHandler, bundle);

            // style
            NotificationCompat.Style currentStyle;
            // Items with a bitmap expand to the picture, with shortened text as the summary line;
            // all other items expand to their full text.
            if (info.bigPicture != null) {
                NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
                style.setBigContentTitle(info.title);
                style.setSummaryText(limitCharSequenceLength(info.text));
                style.bigPicture(info.bigPicture);
                // Passing null keeps the large icon out of the expanded picture view; the
                // collapsed view still shows it when one is set below.
                style.bigLargeIcon((android.graphics.Bitmap) null);
                currentStyle = style;
            } else {
                NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
                style.setBigContentTitle(info.title);
                style.bigText(info.text);
                currentStyle = style;
            }

            // notification
            NotificationCompat.Builder builder = new NotificationCompat.Builder(App.get(), info.channel);
            builder.setSmallIcon(R.drawable.notification_icon);
            builder.setContentTitle(info.title);
            builder.setContentText(info.text);
            builder.setStyle(currentStyle);
            builder.setOngoing(false);

            builder.setVibrate(VibratePattern.MEDIUM.pattern);
            builder.setPriority(Priority.HIGH.prio);
            // No setGroupSummary here, so these become children of the summary posted above
            // through the shared group key.
            builder.setGroup("ngroup_community_social");

            // intents
            builder.setContentIntent(clickAction);
            builder.setDeleteIntent(dismissAction);
            builder.setAutoCancel(true);

            if (info.largeIcon != null) builder.setLargeIcon(info.largeIcon);
            // send
            notificationManager.notify(null, info.id, builder.build());

            Bundle eventBundle = new Bundle();
            eventBundle.putString("notification_type", mapNotificationIdsToReadableType(info.eventId, info.subEventId));
            Firebase.track("community_send_notification", eventBundle);
        }
    }

    /**
     * Records opens and dismissals of the summary. It is reached through the COMMUNITY_GROUP entry
     * of NotifyHandler, and the int it receives is logged under notification_count unchanged.
     */
    public static class GroupHandler extends com.lanrotro.plantix.notifications_android.NotificationStrategy.GroupHandler {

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
