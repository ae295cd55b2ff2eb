/*
 * Handles taps on churn notifications and their dismissals. getClickIntent and getDeleteIntent
 * build broadcast PendingIntents back to this receiver that carry an action code (0 for click, 1
 * for dismiss) and the notification type. onReceive reads both values, opens a screen for a click
 * and logs an analytics event for either action. A missing intent or bundle, or an unknown action
 * or type code, is reported rather than thrown.
 */
package com.lanrotro.plantix.notifications_android;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanrotro.plantix.App;
import com.lanrotro.plantix.base.activities.MainActivityStack;
import com.lanrotro.plantix.diagnosis_camera.CameraActivity;
import com.lanrotro.plantix.forum.firebase.crash.CatchedExceptionHandler;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;

public class ChurnNotificationReceiver extends BroadcastReceiver {

    private final static String KEY_ACTION = ChurnNotificationReceiver.class.getSimpleName() + ".action";
    private final static String KEY_TYPE = ChurnNotificationReceiver.class.getSimpleName() + ".type";

    /**
     * Request code 1 keeps click intents apart from dismiss intents, which use code 2. The intents
     * for different types are otherwise equal, because extras do not count, so FLAG_UPDATE_CURRENT
     * makes all types share one click PendingIntent whose type extra is replaced by the newest
     * call. For example, calling with type 2 and then with type 1 leaves both pending intents
     * firing type 1.
     */
    static PendingIntent getClickIntent(int notificationType) {
        Context context = App.get();
        Intent intent = new Intent(context, ChurnNotificationReceiver.class);
        intent.putExtra(KEY_ACTION, 0);
        intent.putExtra(KEY_TYPE, notificationType);
        return PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    static PendingIntent getDeleteIntent(int notificationType) {
        Context context = App.get();
        Intent intent = new Intent(context, ChurnNotificationReceiver.class);
        intent.putExtra(KEY_ACTION, 1);
        intent.putExtra(KEY_TYPE, notificationType);
        return PendingIntent.getBroadcast(context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            final Bundle extra = intent.getExtras();
            if (extra != null) {
                // -1 marks a missing extra. For the action it leads to the reporting branch; for
                // the type it reaches performClickAction's default when the action is a click.
                int action = extra.getInt(KEY_ACTION, -1);
                int notificationType = extra.getInt(KEY_TYPE, -1);
                Budgie.d("Handle notification.", notificationType, action);
                if (action == 0) {
                    performClickAction(notificationType);
                    UnifiedAnalytics.onChurnOpenNotification(notificationType);
                } else if (action == 1) {
                    UnifiedAnalytics.onChurnDismissNotification(notificationType);
                } else {
                    CatchedExceptionHandler.printAndReport(new IllegalArgumentException("Invalid churn notification action: " + action));
                }
            } else {
                CatchedExceptionHandler.printAndReport(new IllegalArgumentException("Can't handle churn notification broadcast without bundle!"));
            }
        } else {
            CatchedExceptionHandler.printAndReport(new IllegalArgumentException("Can't handle churn notification broadcast without intent!"));
        }
    }

    private void performClickAction(int notificationType) {
        // Types 3 and 4 open the main stack as built by default, type 2 opens it on screen 1, and
        // type 1 opens it with CameraActivity queued as the next intent. Any other value,
        // including a missing type (-1), is only reported.
        switch (notificationType) {
            case 3:
            case 4:
                MainActivityStack.Builder.newInstance()
                        .start();
                break;
            case 2:
                MainActivityStack.Builder.newInstance()
                        .setScreen(1)
                        .start();
                break;
            case 1:
                MainActivityStack.Builder.newInstance()
                        .nextIntent(new Intent(App.get(), CameraActivity.class))
                        .start();
                break;
            default:
                CatchedExceptionHandler.printAndReport(new IllegalArgumentException("Unknown churn notification type: " + notificationType));
        }
    }
}
