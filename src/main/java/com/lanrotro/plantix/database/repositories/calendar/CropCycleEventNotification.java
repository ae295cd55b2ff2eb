/*
 * Posts Android notifications for crop guide events. send() makes one instance per event and posts
 * a shared group summary before the event's own notification. Both use the "ngroup_guide_events"
 * group on the "crop_calendar_event" channel. Taps and dismissals go through NotificationReceiver
 * pending intents: the event's intents carry a bundle with its identifier, which the nested
 * Handler reads back to log analytics. GroupHandler logs actions on the summary, which has no
 * bundle. The summary always uses id 300 and each event uses its id plus 301.
 */
package com.lanrotro.plantix.database.repositories.calendar;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.lanrotro.plantix.App;
import com.lanrotro.plantix.R;
import com.lanrotro.plantix.base.activities.MainActivityStack;
import com.lanrotro.plantix.crop_calendar.detail.activities.CCEventDetailsActivity;
import com.lanrotro.plantix.crop_calendar.stagelist.activities.CCStageListActivity;
import com.lanrotro.plantix.forum.firebase.crash.CatchedExceptionHandler;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.notifications_android.NotificationReceiver;
import com.lanrotro.plantix.notifications_android.Priority;
import com.lanrotro.plantix.notifications_android.VibratePattern;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;

public class CropCycleEventNotification {
    private final CropCycleEvent event;
    private final Hosts host;
    /**
     * Day of the cycle at sending time, compared with the event's end day to set urgency.
     */
    private final int currentDay;
    private final int notificationId;

    public static void send(@NonNull CropCycleEvent event, @NonNull Hosts host, int currentDay) {
        CropCycleEventNotification cropCycleEventNotification = new CropCycleEventNotification(event, host, currentDay);
        cropCycleEventNotification.sendGroupNotification();
        cropCycleEventNotification.sendEvent();
    }

    private CropCycleEventNotification(@NonNull CropCycleEvent event, @NonNull Hosts host, int currentDay) {
        // Offset past the summary's fixed 300, so event id 0 gets 301 and event id 5 gets 306;
        // posting the same event again replaces its earlier notification.
        this.notificationId = event.getId() + 301;
        this.currentDay = currentDay;
        this.host = host;
        this.event = event;
    }

    private void sendEvent() {
        Budgie.t();
        UnifiedAnalytics.onGuideNotificationSendEvent(event.getIdentifier());
        int priority = Priority.DEFAULT.getAndroidPriority();
        long[] vibratePattern = VibratePattern.NONE.getPattern();
        // Fewer than 3 days left counts as urgent and gets high priority and medium vibration. End
        // day 12 on day 10 gives 2, which is urgent; end day 13 gives 3, which keeps default
        // priority and no vibration. Events already past their end give a negative value and are
        // urgent too.
        if ((event.getEndDay() - currentDay) < 3) {
            priority = Priority.HIGH.getAndroidPriority();
            vibratePattern = VibratePattern.MEDIUM.getPattern();
        }

        // Intent builder
        Intent cropCycleIntent = CCStageListActivity.getStartIntent(App.get(), host, event.getCropCycleId());
        Intent eventIntent = CCEventDetailsActivity.IntentBuilder.getInstance(App.get(), event.getId(), host)
                .setIsFromNotification(true)
                .build();
        // Intents are added in order: the stage list of the event's cycle first, then the event
        // details, on top of main screen 2.
        MainActivityStack.Builder stackBuilder = MainActivityStack.Builder.newInstance()
                .setScreen(2);
        stackBuilder.intents.add(cropCycleIntent);
        stackBuilder.intents.add(eventIntent);
        Intent mainActivityStack = stackBuilder.buildIntent();

        NotificationReceiver.NotifyHandler notifyHandler = NotificationReceiver.NotifyHandler.GUIDE_EVENT;
        // The identifier goes under the key Handler.onAction reads, and the same bundle is
        // attached to both the click intent and the dismiss intent.
        Bundle bundle = Handler.getBundleFor(event.getIdentifier());

        PendingIntent clickPendingIntent = NotificationReceiver.getClickIntent(notificationId, notifyHandler, mainActivityStack, bundle);
        PendingIntent deletePendingIntent = NotificationReceiver.getDismissIntent(notificationId, notifyHandler, bundle);

        // Builder
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        // The expanded view shows the same title with the full nutshell text.
        bigTextStyle.setBigContentTitle(event.getTitle());
        bigTextStyle.bigText(event.getNutshell());

        NotificationCompat.Builder builder = new NotificationCompat.Builder(App.get(), "crop_calendar_event");
        // Auto-cancel clears the notification on tap, and the group key ties it to the summary
        // posted just before.
        builder.setSmallIcon(R.drawable.notification_icon)
                .setContentTitle(event.getTitle())
                .setContentText(event.getNutshell())
                .setStyle(bigTextStyle)
                .setOngoing(false)
                .setAutoCancel(true)
                .setGroup("ngroup_guide_events")
                .setPriority(priority)
                .setCategory(Notification.CATEGORY_EVENT)
                .setVibrate(vibratePattern)
                .setContentIntent(clickPendingIntent)
                .setDeleteIntent(deletePendingIntent);

        NotificationManagerCompat.from(App.get()).notify(notificationId, builder.build());
    }

    private void sendGroupNotification() {
        Resources resources = App.getLocalizedResources();
        String title = resources.getString(com.peat.GartenBank.R.string.guide_notification_group_title);
        String text = resources.getString(com.peat.GartenBank.R.string.guide_notification_group_text);

        Intent launchIntent = MainActivityStack.Builder.newInstance()
                .setScreen(2)
                .buildIntent();

        NotificationReceiver.NotifyHandler notifyHandler = NotificationReceiver.NotifyHandler.GUIDE_EVENT_GROUP;
        // Fixed id 300 and a null bundle; GroupHandler reads no extras, so no identifier is
        // needed.
        PendingIntent clickPendingIntent = NotificationReceiver.getClickIntent(300, notifyHandler, launchIntent, null);
        PendingIntent dismissPendingIntent = NotificationReceiver.getDismissIntent(300, notifyHandler, null);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(App.get(), "crop_calendar_event");
        // Marked as the group summary and always posted with high priority and medium vibration,
        // whatever the urgency of the events under it.
        builder.setSmallIcon(R.drawable.notification_icon)
                .setContentTitle(title)
                .setContentText(text)
                .setGroupSummary(true)
                .setOngoing(false)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setVibrate(VibratePattern.MEDIUM.getPattern())
                .setPriority(Priority.HIGH.getAndroidPriority())
                .setCategory(Notification.CATEGORY_EVENT)
                .setGroup("ngroup_guide_events")
                .setContentIntent(clickPendingIntent)
                .setDeleteIntent(dismissPendingIntent)
                .setAutoCancel(true);
        // Tag and id together name this notification, so each send replaces the one summary
        // instead of adding another.
        NotificationManagerCompat.from(App.get()).notify("ngroup_guide_events", 300, builder.build());
    }

    /**
     * Logs opens and dismissals of single event notifications by the identifier stored in their
     * bundle.
     */
    public static class Handler implements NotificationReceiver.OnActionHandler {

        @NonNull
        private static Bundle getBundleFor(@NonNull String eventIdentifier) {
            Bundle bundle = new Bundle();
            bundle.putString("extra_event_id", eventIdentifier);
            return bundle;
        }

        /**
         * Action 0 logs an open and action 1 logs a dismissal; any other value logs nothing. A
         * missing bundle or an empty identifier is reported instead.
         */
        @Override
        public void onAction(int userAction, int notificationId, @Nullable Bundle extras) {
            if (extras == null) {
                onMissingEventId();
                return;
            }
            String eventIdentifier = extras.getString("extra_event_id");
            if (eventIdentifier == null || eventIdentifier.isEmpty()) {
                onMissingEventId();
                return;
            }

            // 0 = click, 1 = dismiss
            if (userAction == 0) {
                UnifiedAnalytics.onGuideNotificationOpenEvent(eventIdentifier);
            } else if (userAction == 1) {
                UnifiedAnalytics.onGuideNotificationDismissEvent(eventIdentifier);
            }

        }

        /**
         * Reports through the crash handler without throwing, so the action just goes unlogged.
         */
        private void onMissingEventId() {
            CatchedExceptionHandler.printAndReport(new IllegalArgumentException("Received crop guide event notification without event id."));
        }
    }

    /**
     * Logs opens and dismissals of the summary; the notification id and extras are not read.
     */
    public static class GroupHandler implements NotificationReceiver.OnActionHandler {
        @Override
        public void onAction(int userAction, int notificationId, @Nullable Bundle extras) {
            // 0 = click, 1 = dismiss
            if (userAction == 0) {
                UnifiedAnalytics.onGuideNotificationOpenGroup();
            } else if (userAction == 1) {
                UnifiedAnalytics.onGuideNotificationDismissGroup();
            }
        }
    }
}
