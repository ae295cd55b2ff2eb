/*
 * Builds the broadcast PendingIntents attached to notifications and handles them when they fire.
 * Each factory packs an action code, notification id, optional bundle and NotifyHandler key into
 * an explicit Intent aimed at this receiver. onReceive reads these back, finds the enum entry
 * whose key matches, and calls its handler with the action, id and bundle. For clicks it then
 * starts the wrapped activity intent. A null intent or an unknown action is reported to the
 * exception handler instead of being dispatched.
 */
package com.lanrotro.plantix.notifications_android;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrotro.plantix.App;
import com.lanrotro.plantix.debug.activities.DebugNotificationReceiverActivity;
import com.lanrotro.plantix.domain.CaughtExceptionHandler;
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;
import com.lanrotro.plantix.library.notification.PathogenAlertNotification;
import com.lanrotro.plantix.repositories.calendar.CropAdvisoryEventNotification;
import com.lanrotro.plantix.weather.worker.WeatherDailyNotificationWorker;

public class NotificationReceiver extends BroadcastReceiver {

    /**
     * These extra keys are shared by the factories and onReceive. Renaming one breaks
     * PendingIntents already attached to posted notifications, because onReceive would then look
     * under the new name.
     */
    private static final String EXTRA_ACTION = "extra.action";
    private static final String EXTRA_ID = "extra.id";
    private static final String EXTRA_INTENT = "extra.intent";
    private static final String EXTRA_BUNDLE = "extra.bundle";
    private static final String EXTRA_HANDLER = "extra.handler.key";

    /**
     * Passed to OnActionHandler.onAction as actionId. A missing action is read as -1 and falls to
     * the default case.
     */
    private static final int ACTION_CLICK = 0;
    private static final int ACTION_DISMISS = 1;
    private static final int ACTION_DEACTIVATE = 2;

    /**
     * Failures in onReceive are reported here rather than thrown; one instance is created with
     * each receiver object.
     */
    @NonNull
    public final CaughtExceptionHandler exceptionHandler = new CaughtExceptionHandlerImpl();

    /**
     * The click request code is the notification id. With FLAG_UPDATE_CURRENT, a second call with
     * the same id replaces the extras of the existing PendingIntent. big is the activity opened
     * after the handler runs. Null arguments are simply not stored, so onReceive skips the
     * matching step.
     */
    public static PendingIntent getClickIntent(int id, NotifyHandler handler, Intent big, Bundle bundle) {
        Intent intent = new Intent(App.get(), NotificationReceiver.class);
        intent.putExtra(NotificationReceiver.EXTRA_ACTION, NotificationReceiver.ACTION_CLICK);
        intent.putExtra(NotificationReceiver.EXTRA_ID, id);
        if (big != null) {
            intent.putExtra(NotificationReceiver.EXTRA_INTENT, big);
        }
        if (bundle != null) {
            intent.putExtra(NotificationReceiver.EXTRA_BUNDLE, bundle);
        }
        if (handler != null) {
            intent.putExtra(NotificationReceiver.EXTRA_HANDLER, handler.key);
        }
        return PendingIntent.getBroadcast(App.get(), id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * The dismiss request code is -id, so it does not share a PendingIntent with the click of the
     * same notification. For example, id 197 gives a click code of 197 and a dismiss code of -197.
     * No activity intent is stored.
     */
    public static PendingIntent getDismissIntent(int id, NotifyHandler handler, Bundle bundle) {
        Intent intent = new Intent(App.get(), NotificationReceiver.class);
        intent.putExtra(NotificationReceiver.EXTRA_ACTION, NotificationReceiver.ACTION_DISMISS);
        intent.putExtra(NotificationReceiver.EXTRA_ID, id);
        if (bundle != null) {
            intent.putExtra(NotificationReceiver.EXTRA_BUNDLE, bundle);
        }
        if (handler != null) {
            intent.putExtra(NotificationReceiver.EXTRA_HANDLER, handler.key);
        }
        return PendingIntent.getBroadcast(App.get(), -id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Request code id + 1 keeps it apart from the click (id) and dismiss (-id) codes of the same
     * notification. For example, id 40 gives 40, -40 and 41.
     */
    public static PendingIntent getDeactivateIntent(int id, NotifyHandler handler, Bundle bundle) {
        Intent intent = new Intent(App.get(), NotificationReceiver.class);
        intent.putExtra(NotificationReceiver.EXTRA_ACTION, NotificationReceiver.ACTION_DEACTIVATE);
        intent.putExtra(NotificationReceiver.EXTRA_ID, id);
        if (bundle != null) {
            intent.putExtra(NotificationReceiver.EXTRA_BUNDLE, bundle);
        }
        if (handler != null) {
            intent.putExtra(NotificationReceiver.EXTRA_HANDLER, handler.key);
        }
        return PendingIntent.getBroadcast(App.get(), id + 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            int action = intent.getIntExtra(EXTRA_ACTION, -1);
            switch (action) {
                case ACTION_CLICK: {
                    // A missing id becomes -1 and is still passed on to the handler.
                    int id = intent.getIntExtra(EXTRA_ID, -1);
                    if (intent.hasExtra(EXTRA_HANDLER)) {
                        String key = intent.getStringExtra(EXTRA_HANDLER);
                        // Checks every entry, but the keys in NotifyHandler are distinct, so at
                        // most one handler runs. A key that matches no entry is ignored without
                        // any report.
                        for (NotifyHandler handler : NotifyHandler.values()) {
                            if (handler.key.equals(key)) {
                                // The bundle is null when the factory was given none, which is why
                                // OnActionHandler marks it @Nullable.
                                handler.handler.onAction(ACTION_CLICK, id, intent.getBundleExtra(EXTRA_BUNDLE));
                            }
                        }
                    }
                    // The activity starts after the handler, from the application context, which
                    // requires FLAG_ACTIVITY_NEW_TASK on the stored intent, as the community
                    // strategies set on their start intents.
                    if (intent.hasExtra(EXTRA_INTENT)) {
                        Intent openIntent = intent.getParcelableExtra(EXTRA_INTENT);
                        App.get().startActivity(openIntent);
                    }

                    break;
                }
                case ACTION_DISMISS: {
                    int id = intent.getIntExtra(EXTRA_ID, -1);
                    if (intent.hasExtra(EXTRA_HANDLER)) {
                        String key = intent.getStringExtra(EXTRA_HANDLER);
                        for (NotifyHandler handler : NotifyHandler.values()) {
                            if (handler.key.equals(key)) {
                                handler.handler.onAction(ACTION_DISMISS, id, intent.getBundleExtra(EXTRA_BUNDLE));
                            }
                        }
                    }
                    break;
                }
                case ACTION_DEACTIVATE: {
                    int id = intent.getIntExtra(EXTRA_ID, -1);
                    if (intent.hasExtra(EXTRA_HANDLER)) {
                        String key = intent.getStringExtra(EXTRA_HANDLER);
                        for (NotifyHandler handler : NotifyHandler.values()) {
                            if (handler.key.equals(key)) {
                                handler.handler.onAction(ACTION_DEACTIVATE, id, intent.getBundleExtra(EXTRA_BUNDLE));
                            }
                        }
                    }
                    break;
                }
                default:
                    // Reached when the action extra is missing (-1) or holds any other code; it is
                    // only reported, and nothing is started.
                    exceptionHandler.report(new IllegalArgumentException(NotificationReceiver.class.getName() + " called without action!"));
            }
        } else {
            exceptionHandler.report(new IllegalStateException("Received notification broadcast without intent!"));
        }
    }

    /**
     * Entries are created once, when the enum class loads, so each handler instance is shared
     * across all broadcasts. Keys are stored inside PendingIntents, so renaming one cuts already
     * posted notifications off from their handler.
     */
    public enum NotifyHandler {
        TEST("test", new DebugNotificationReceiverActivity.Handler()),
        GUIDE_EVENT("guide_event", new CropAdvisoryEventNotification.Handler()),
        GUIDE_EVENT_GROUP("guide_event_group", new CropAdvisoryEventNotification.GroupHandler()),
        POPULAR_POST("community_popular_post", new PopularPostNotificationHandler()),
        WEATHER_DAILY("weather_daily", new WeatherDailyNotificationWorker.Handler()),
        COMMUNITY_SINGLE("community_single", new NotificationStrategy.Handler()),
        COMMUNITY_INBOX("community_inbox", new NotificationInboxStrategy.InboxHandler()),
        COMMUNITY_GROUP("community_group", new NotificationGroupsStrategy.GroupHandler()),
        PATHOGEN_ALERT("pathogen_alert", new PathogenAlertNotification.Handler()),
        CROP_NOTIFICATION("crop_topic_notification", new com.lanrotro.plantix.crop_calendar.notifications.CropAdvisoryEventNotification.Handler()),
        BOARDING_FEATURE_INFO("boarding_feature_info", new BoardingNotificationHandler()),
        CHURN("churn", new ChurnNotificationWorker.Handler());

        public final String key;
        public final OnActionHandler handler;

        NotifyHandler(String key, OnActionHandler handler) {
            this.key = key;
            this.handler = handler;
        }
    }

    /**
     * actionId is 0 for a click, 1 for a dismiss or 2 for a deactivate, followed by the stored
     * notification id and the bundle given to the factory.
     */
    public interface OnActionHandler {
        void onAction(int actionId, int notificationId, @Nullable Bundle bundle);
    }
}
