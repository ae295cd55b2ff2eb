/*
 * Builds the crop-guide event notifications and the group summary that bundles them, and logs what
 * the user does with them. Each instance wraps a Builder holding one event, its crop key and
 * optional bitmaps, and derives that event's notification id, which the worker uses when it posts
 * the child. cancelAll clears the whole group, including the summary, and sendGroupNotification
 * posts the summary under the fixed id 300. Handler and GroupHandler receive the click and dismiss
 * callbacks for children and for the summary. Both group code paths use the key
 * "ngroup_guide_events", and both notification builders use the channel "crop_calendar_event".
 */
package com.lanrotro.plantix.database.repositories.calendar;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.base.activities.MainActivityStack;
import com.lanrotro.plantix.domain.CropAdvisoryEventMinimal;
import com.lanrotro.plantix.forum.firebase.crash.CatchedExceptionHandler;
import com.lanrotro.plantix.notifications_android.NotificationReceiver;
import com.lanrotro.plantix.notifications_android.Priority;
import com.lanrotro.plantix.notifications_android.VibratePattern;
import com.lanrotro.plantix.tracking.Firebase;

public class CropAdvisoryEventNotification {
    /**
     * Read back by the worker for the crop key, the event and the two bitmaps when it builds the
     * child notification.
     */
    public final Builder info;
    public final int intentNotifyId;

    public CropAdvisoryEventNotification(Builder info) {
        this.info = info;
        // Gives each event its own request code, e.g. event id 5 gives 306. PendingIntents
        // differing only in extras would otherwise share one slot. The posted notification uses
        // the same id.
        this.intentNotifyId = 301 + info.event.getId();
    }

    /**
     * Removes every active event notification of the group "ngroup_guide_events" (tag = crop key,
     * id 301 + event id) and the group summary (tag "ngroup_guide_events", id 300).
     */
    public static void cancelAll() {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(App.get());

        // The loop cancels only this app's active notifications that carry the guide group key, so
        // the app's other notifications are left alone.
        for (StatusBarNotification active : notificationManagerCompat.getActiveNotifications()) {
            if ("ngroup_guide_events".equals(active.getNotification().getGroup())) {
                // Children are posted with the crop key as their tag, so the tag and the id are
                // both needed to match them.
                notificationManagerCompat.cancel(active.getTag(), active.getId());
            }
        }

        // The summary carries the same group key, so the loop usually removes it already;
        // cancelling a notification that is no longer shown does nothing.
        notificationManagerCompat.cancel("ngroup_guide_events", 300);
    }

    /**
     * Posts the group summary that bundles the event notifications. The group key must
     * match the one set on each child. Reposting replaces the earlier summary because tag and id
     * are fixed.
     */
    public final void sendGroupNotification() {
        Resources res = App.getLocalizedResources();
        String title = res.getString(R.string.guide_notification_group_title);
        String text = res.getString(R.string.guide_notification_group_text);
        // Without added intents, tapping the summary only opens the main activity stack, unlike a
        // child, which also opens the event.
        Intent onClick = (new MainActivityStack.Builder()).buildIntent();
        NotificationReceiver.NotifyHandler handler = NotificationReceiver.NotifyHandler.GUIDE_EVENT_GROUP;
        // 300 is used both as the request code and as the notify id, so it stays apart from child
        // ids, which start at 301 plus the event id. No extras are passed because GroupHandler
        // ignores the bundle.
        PendingIntent onClickIntent = NotificationReceiver.getClickIntent(300, handler, onClick, null);
        PendingIntent deleteIntent = NotificationReceiver.getDismissIntent(300, handler, null);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(App.get(), "crop_calendar_event");
        builder.setSmallIcon(R.drawable.notification_icon).setContentTitle(title).setContentText(text).setGroupSummary(true).setOngoing(false).setDefaults(NotificationCompat.DEFAULT_VIBRATE).setVibrate(VibratePattern.MEDIUM.getPattern()).setPriority(Priority.HIGH.getAndroidPriority()).setCategory("event").setGroup("ngroup_guide_events").setContentIntent(onClickIntent).setDeleteIntent(deleteIntent).setAutoCancel(true);

        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(App.get());
        notificationManagerCompat.notify("ngroup_guide_events", 300, builder.build());
    }

    /**
     * Logs opens and dismissals of the summary. It ignores the id and the bundle, and any type
     * other than 0 or 1 logs nothing.
     */
    public static class GroupHandler implements NotificationReceiver.OnActionHandler {
        public GroupHandler() {
        }

        public void onAction(int type, int intentNotifyId, Bundle b) {
            if (type == 0) {
                Firebase.firebaseAnalytics.logEvent("guide_open_notification_group", null);
            } else if (type == 1) {
                Firebase.firebaseAnalytics.logEvent("guide_dismiss_notification_group", null);
            }

        }
    }

    /**
     * Needs the bundle to hold a non-empty "extra_event_id", which the worker puts into both
     * pending intents. A missing bundle or a missing id is reported as an IllegalArgumentException
     * rather than thrown. Any type other than 0 or 1 with a valid id logs nothing.
     */
    public static class Handler implements NotificationReceiver.OnActionHandler {
        public Handler() {
        }

        public void onAction(int type, int intentNotifyId, Bundle b) {
            if (b != null) {
                String detailIdentifier = b.getString("extra_event_id");
                if (detailIdentifier != null && !detailIdentifier.isEmpty()) {
                    if (type == 0) {
                        Bundle params = new Bundle();
                        params.putString("event_id", detailIdentifier);
                        Firebase.firebaseAnalytics.logEvent("guide_open_notification", params);
                    } else if (type == 1) {
                        Bundle params = new Bundle();
                        params.putString("event_id", detailIdentifier);
                        Firebase.firebaseAnalytics.logEvent("guide_dismiss_notification", params);
                    }
                } else {
                    CatchedExceptionHandler.printAndReport(new IllegalArgumentException("Received crop guide event notification without event id."));
                }
            } else {
                CatchedExceptionHandler.printAndReport(new IllegalArgumentException("Received crop guide event notification without event id."));
            }

        }
    }

    /**
     * A plain holder. The event must not be null, because the notification constructor reads its
     * id. The bitmaps are set after construction and may stay null.
     */
    public static class Builder {
        public CropAdvisoryEventMinimal event;
        public String cropKey;
        public Bitmap bigPicture;
        public Bitmap largeIcon;

        public Builder(CropAdvisoryEventMinimal event, String cropKey) {
            this.event = event;
            this.cropKey = cropKey;
        }
    }
}
