/*
 * Sends at most one reminder notification per run to a user who installed more than 22 hours ago,
 * choosing the first feature whose visited flag is still unset, in the order scan, weather,
 * community, library. It marks that flag before sending, so each later run moves on to the next
 * feature. Once no feature is left, it cancels the unique work named churn_notification_worker.
 * Clicks and dismissals come back through Handler, which logs them with the feature number stored
 * in the notification's Bundle.
 */
package com.lanrotro.plantix.notifications_android;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.UserInstallInfo;
import com.lanrotro.plantix.base.activities.MainActivityStack;
import com.lanrotro.plantix.diagnosis_camera.CameraActivity;
import com.lanrotro.plantix.library.PathogensActivity;
import com.lanrotro.plantix.tracking.Firebase;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;

import java.util.concurrent.TimeUnit;

public class ChurnNotificationWorker extends Worker {

    /**
     * Hours after first install before anything is sent; doWork turns this into 79,200,000 ms.
     */
    private static final int DELAY_UNTIL_NOTIFICATION = 22;

    public ChurnNotificationWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        // With first install at time T, nothing is sent until the clock is strictly past T plus 22
        // hours; earlier runs still return success without touching any flag.
        long firstInstallTime = new UserInstallInfo().getFirstInstallTime();
        long delay = TimeUnit.HOURS.toMillis(DELAY_UNTIL_NOTIFICATION);
        long notificationTime = firstInstallTime + delay;

        if (System.currentTimeMillis() > notificationTime) {

            boolean toScan = !PeatPreferences.DIAGNOSIS_VISITED.get(false);
            boolean toLibrary = !PeatPreferences.LIBRARY_VISITED.get(false);
            // Unlike the other three, an unset advisory flag reads as visited, so the weather
            // notification only goes out when the flag was stored as false.
            boolean toWeather = !PeatPreferences.ADVISORY_VISITED.get(true);
            boolean toCommunity = !PeatPreferences.COMMUNITY_VISITED.get(false);

            // Only one branch runs per call. Its preference is stored as visited before sending so
            // the next run picks a different feature, and the local flag is cleared so the check
            // below counts it as done.
            if (toScan) {
                ((PeatPreferences.PrefImpl) PeatPreferences.DIAGNOSIS_VISITED).set(true);
                String text = App.getLocalizedString(R.string.churn_notify_diagnosis_text);
                Intent intent = CameraActivity.Companion.getStartIntent(App.get(), "churn_notification");
                // The camera intent is appended to the builder's intent list, and the builder
                // returns the single intent that is actually attached to the notification.
                MainActivityStack.Builder stackBuilder = new MainActivityStack.Builder();
                stackBuilder.intents.add(intent);
                intent = stackBuilder.buildIntent();
                // Feature numbers are 1 for scan, 3 for weather, 2 for community and 4 for
                // library; the same number goes to analytics and into the Bundle that Handler
                // reads back.
                sendNotification(1, intent, text);
                UnifiedAnalytics.onChurnSendNotification(1);
                toScan = false;
            } else if (toWeather) {
                ((PeatPreferences.PrefImpl) PeatPreferences.ADVISORY_VISITED).set(true);
                String text = App.getLocalizedString(R.string.churn_notify_advisory_text);
                Intent intent = new MainActivityStack.Builder().buildIntent();
                sendNotification(3, intent, text);
                UnifiedAnalytics.onChurnSendNotification(3);
                toWeather = false;
            } else if (toCommunity) {
                ((PeatPreferences.PrefImpl) PeatPreferences.COMMUNITY_VISITED).set(true);
                String text = App.getLocalizedString(R.string.churn_notify_community_text);
                MainActivityStack.Builder stackBuilder = new MainActivityStack.Builder();
                // Community reuses the main stack builder with screen set to 1 instead of pushing
                // an extra activity intent.
                stackBuilder.screen = 1;
                Intent intent = stackBuilder.buildIntent();
                sendNotification(2, intent, text);
                UnifiedAnalytics.onChurnSendNotification(2);
                toCommunity = false;
            } else if (toLibrary) {
                ((PeatPreferences.PrefImpl) PeatPreferences.LIBRARY_VISITED).set(true);
                String text = App.getLocalizedString(R.string.churn_notify_library_text);
                Intent intent = new Intent(getApplicationContext(), PathogensActivity.class);
                MainActivityStack.Builder stackBuilder = new MainActivityStack.Builder();
                stackBuilder.intents.add(intent);
                intent = stackBuilder.buildIntent();
                sendNotification(4, intent, text);
                UnifiedAnalytics.onChurnSendNotification(4);
                toLibrary = false;
            }

            // This is also true when the branch above just handled the last remaining feature, so
            // the cancel can happen on the same run that sends the final notification.
            boolean showedEveryFeature = !(toScan || toLibrary || toWeather || toCommunity);
            if (showedEveryFeature) {
                WorkManager.getInstance().cancelUniqueWork("churn_notification_worker");
            }
        }

        return Result.success();
    }

    /**
     * Builds a high-priority, auto-cancelling notification on the general_other channel. It stores
     * the feature number under Handler.KEY_TYPE in the Bundle given to both the click and dismiss
     * pending intents.
     */
    public final void sendNotification(int feature, Intent intent, String text) {
        NotificationReceiver.NotifyHandler notifyHandler = NotificationReceiver.NotifyHandler.CHURN;

        Bundle data = new Bundle();
        data.putInt(Handler.KEY_TYPE, feature);

        // The fixed id 1000001 is used for both pending intents and for notify, so a new churn
        // notification replaces any earlier one still on screen instead of stacking.
        PendingIntent ppIntent = NotificationReceiver.getClickIntent(1000001, notifyHandler, intent, data);
        PendingIntent dpIntent = NotificationReceiver.getDismissIntent(1000001, notifyHandler, data);

        NotificationCompat.BigTextStyle bStyle = new NotificationCompat.BigTextStyle();
        bStyle.bigText(text);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(App.get(), "general_other")
                .setSmallIcon(R.drawable.notification_icon)
                .setContentText(text)
                .setStyle(bStyle)
                .setOngoing(false)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setVibrate(VibratePattern.MEDIUM.getPattern())
                .setPriority(Priority.HIGH.getAndroidPriority())
                .setContentIntent(ppIntent)
                .setDeleteIntent(dpIntent)
                .setAutoCancel(true);

        App context = App.get();

        NotificationManagerCompat mgr = NotificationManagerCompat.from(context);
        mgr.notify(1000001, builder.build());
    }

    public static class Handler implements NotificationReceiver.OnActionHandler {

        /**
         * Built from the class name so the feature number does not clash with other extras in the
         * same Bundle.
         */
        public static final String KEY_TYPE = Handler.class.getName() + ".type";

        @Override
        public void onAction(int event, int notificationId, Bundle data) {
            // Bundles without the feature key are ignored, so only notifications built by
            // sendNotification produce analytics events.
            if (data == null || !data.containsKey(KEY_TYPE)) {
                return;
            }
            final int featureId = data.getInt(KEY_TYPE);

            // Event 0 is logged as an open and event 1 as a dismissal, each with the feature
            // number; any other event value logs nothing.
            if (event == 0) {
                Bundle bundle = new Bundle();
                bundle.putInt("feature", featureId);
                Firebase.firebaseAnalytics.logEvent("churn_open_notification", bundle);

            } else if (event == 1) {
                Bundle bundle = new Bundle();
                bundle.putInt("feature", featureId);
                Firebase.firebaseAnalytics.logEvent("churn_dismiss_notification", bundle);
            }
        }
    }
}
