/*
 * Shows unseen community notifications either as one detailed notification or as one grouped inbox
 * summary, depending on how many there are. Both paths build click and dismiss pending intents
 * through NotificationIntent, with extras from CommunityNotificationReceiver. Each path then posts
 * through NotificationManagerCompat and reports to the analytics service. The inbox path first
 * cancels the individual notifications it summarises, so they are not shown twice.
 */
package com.lanrotro.plantix.community.notifications;

import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.lanrotro.plantix.core.community.CommunityNotificationNavigation;
import com.lanrotro.plantix.notification.NotificationIntent;
import com.lanrotro.plantix.notification.NotificationUserReaction;
import com.lanrotro.plantix.res.R;
import com.lanrotro.plantix.tracking.AnalyticsService;

import java.util.Collection;
import java.util.List;

public class CommunityNotificationInboxStrategy extends CommunityNotificationStrategy {
    public CommunityNotificationInboxStrategy(
            @NonNull AnalyticsService analyticsService,
            @NonNull Context context,
            @NonNull Resources resources,
            @NonNull CommunityNotificationNavigation navigation
    ) {
        super(analyticsService, context, resources, navigation);
    }

    @Override
    public void displayUnseenNotifications(@NonNull List<CommunityNotification> unseenNotifications, @NonNull Collection<ChannelInfo> sourceChannels) {
        // Exactly one notification takes the single path; any other count, including zero, takes
        // the inbox path, which returns without posting when the list is empty.
        if (unseenNotifications.size() == 1) {
            showSingleNotification(context, unseenNotifications.get(0));
        } else {
            showInboxNotification(context, resources, unseenNotifications, navigation);
        }
    }

    public final void showSingleNotification(@NonNull Context context, @NonNull CommunityNotification notification) {
        NotificationIntent notificationIntent = new NotificationIntent(
                context, CommunityNotificationReceiver.class, CommunityNotificationReceiver.IDENTIFIER_SINGLE
        );
        // The extras carry the event name and notification id, so the receiver can tell which
        // notification was clicked or dismissed.
        Bundle extras = CommunityNotificationReceiver.createExtrasForSingleNotifcation(
                getNotificationEventName(notification.getEvent()),
                notification.getId()
        );
        // The click intent opens the notification's own navigation target; the dismiss intent
        // below reuses the same extras.
        PendingIntent clickIntent = notificationIntent.getStartActivityPendingIntent(
                NotificationUserReaction.CLICK,
                notification.getNavIntent(),
                extras,
                notification.getId()
        );
        PendingIntent dismissIntent = notificationIntent.getPendingIntent(NotificationUserReaction.DISMISS, extras);

        // BigTextStyle shows the full text when the notification is expanded, while the collapsed
        // view uses the content text set on the builder.
        NotificationCompat.BigTextStyle notificationTextStyle = new NotificationCompat.BigTextStyle();
        notificationTextStyle.setBigContentTitle(notification.getTitle())
                .bigText(notification.getText());

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, notification.getChannelName());
        builder.setSmallIcon(R.drawable.notification_icon)
                .setContentTitle(notification.getTitle())
                .setContentText(notification.getText())
                .setStyle(notificationTextStyle)
                .setOngoing(false)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                // Handle intents by builder
                .setContentIntent(clickIntent)
                .setDeleteIntent(dismissIntent)
                .setAutoCancel(true);

        // Posting under the notification's own id means a later notification with the same id
        // replaces this one, and the group path can cancel it by that id.
        NotificationManagerCompat.from(context).notify(notification.getId(), builder.build());
        analyticsService.onCommunitySendNotification(getNotificationEventName(notification.getEvent()));
    }

    public final void showInboxNotification(
            @NonNull Context context,
            @NonNull Resources resources,
            @NonNull List<CommunityNotification> unseenNotifications,
            @NonNull CommunityNotificationNavigation navigation
    ) {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);

        // Cancelling every listed notification before posting the summary keeps the single
        // notifications shown earlier from appearing next to the group.
        for (CommunityNotification notificationToDelete : unseenNotifications) {
            notificationManagerCompat.cancel(notificationToDelete.getId());
        }

        NotificationCompat.InboxStyle groupNotificationLinesStyle = new NotificationCompat.InboxStyle();
        int numberOfNotifications = 0;
        // Adds one line per notification and counts them as it goes; with three notifications the
        // style gets three lines and the count is 3.
        for (CommunityNotification notification : unseenNotifications) {
            groupNotificationLinesStyle.addLine(notification.getText());
            ++numberOfNotifications;
        }

        // An empty list reaches here with a count of 0 and stops before any summary is posted.
        if (numberOfNotifications == 0) {
            return;
        }

        NotificationIntent notificationIntent = new NotificationIntent(context, CommunityNotificationReceiver.class, CommunityNotificationReceiver.IDENTIFIER_GROUP);
        Bundle extras = CommunityNotificationReceiver.createExtrasForGroupNotification(numberOfNotifications);
        // Clicking the group opens the target from navigation.getNavIntentToNotifications rather
        // than a single post's target.
        PendingIntent clickIntent = notificationIntent.getStartActivityPendingIntent(NotificationUserReaction.CLICK, navigation.getNavIntentToNotifications(context), extras);
        PendingIntent dismissIntent = notificationIntent.getPendingIntent(NotificationUserReaction.DISMISS, extras);

        String notificationTitle = resources.getString(R.string.fcm_notification_new_title);
        // The count is passed to the content text as a string argument, so three notifications
        // format the resource with "3".
        String notificationText = resources.getString(R.string.fcm_notification_new_content, String.valueOf(numberOfNotifications));

        groupNotificationLinesStyle.setBigContentTitle(notificationTitle);
        groupNotificationLinesStyle.setSummaryText(notificationText);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "");
        builder.setSmallIcon(R.drawable.notification_icon)
                .setContentTitle(notificationTitle)
                .setContentText(notificationText)
                .setOngoing(false)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                // Handle intents by builder
                .setContentIntent(clickIntent)
                .setDeleteIntent(dismissIntent)
                .setStyle(groupNotificationLinesStyle)
                .setNumber(numberOfNotifications);

        // The summary uses the fixed id 198, so each new group summary replaces the previous one
        // instead of stacking.
        notificationManagerCompat.notify(198, builder.build());
        analyticsService.onCommunityGroupSendNotification(numberOfNotifications);
    }
}
