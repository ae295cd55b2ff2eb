/*
 * Clears the crop guide event notifications and turns taps and dismissals of them into analytics
 * events. cancelAll finds the active notifications by their group key, cancels each, then cancels
 * the summary posted under tag GROUP_KEY and id GROUP_ID. GroupHandler tracks actions on the
 * summary. Handler reads an "extra_event_id" string from the action's extras and logs it, or
 * reports to Crashlytics when the id is missing.
 */
package com.lanrotro.plantix.repositories.calendar;

import android.content.Context;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationManagerCompat;

import com.lanrotro.plantix.util.FcmExecutors;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.notifications_android.NotificationReceiver;
import com.lanrotro.plantix.tracking.Firebase;

@Deprecated
public class CropAdvisoryEventNotification {

    /**
     * GROUP_ID and GROUP_KEY must equal the worker's constants of the same names, because
     * cancelAll finds and removes notifications by these values.
     */
    private static final int GROUP_ID = 300;
    private static final String GROUP_KEY = "ngroup_guide_events";
    private static final int NOTIFICATION_ID_OFFSET = 301;


    /**
     * Removes each active event notification of the group (tag crop key, id 301 + event id), then
     * the group summary. The manager ignores ids that were never posted.
     */
    public static void cancelAll() {
        Context ctx = App.get();
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(ctx);
        for (StatusBarNotification active : notificationManager.getActiveNotifications()) {
            // Matching on the group finds every event notification without knowing which event ids
            // were posted. A notification without a group returns null here, which equals on the
            // constant simply rejects.
            if (GROUP_KEY.equals(active.getNotification().getGroup())) {
                notificationManager.cancel(active.getTag(), active.getId());
            }
        }
        notificationManager.cancel(GROUP_KEY, GROUP_ID);
    }


    public static class GroupHandler implements NotificationReceiver.OnActionHandler {

        // which: 0 = notification opened, 1 = notification dismissed
        @Override
        public void onAction(int which, int notifyId, Bundle extras) {
            // Any other value of which is ignored, so nothing is tracked.
            if (which == 0) {
                Firebase.track("guide_open_notification_group", null);
            }
            else if (which == 1) {
                Firebase.track("guide_dismiss_notification_group", null);
            }
        }
    }

    public static class Handler implements NotificationReceiver.OnActionHandler {

        // which: 0 = notification opened, 1 = notification dismissed
        @Override
        public void onAction(int which, int notifyId, Bundle extras) {
            // A missing bundle and a null or empty id both go to onMissingEventId, so no event is
            // ever logged without an id.
            if (extras != null) {
                String eventId = extras.getString("extra_event_id");
                if (eventId != null && !eventId.isEmpty()) {
                    if (which == 0) {
                        FcmExecutors.logEventWithParam("event_id", eventId, "guide_open_notification");
                    } else if (which == 1) {
                        FcmExecutors.logEventWithParam("event_id", eventId, "guide_dismiss_notification");
                    }
                } else {
                    onMissingEventId();
                }
            } else {
                onMissingEventId();
            }
        }

        /**
         * Records the exception without throwing it, so handling of the notification action still
         * completes.
         */
        public final void onMissingEventId() {
            IllegalArgumentException exception = new IllegalArgumentException("Received crop guide event notification without event id.");
            FirebaseCrashlytics.getInstance().recordException(exception);
        }
    }
}
