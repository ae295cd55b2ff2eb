/*
 * Receives the broadcasts fired by clicks on app notifications and by their dismissals, and
 * applies them to the stored notification state. The four static factories wrap an action code (0
 * single click, 1 group click, 2 single dismiss, 3 dismiss all), any ids and a target Intent into
 * broadcast PendingIntents, and onReceive dispatches on that code. Clicks start the wrapped
 * Intent, update FcmNotificationRepository and cancel the shown notification, while dismissals
 * only update the repository. Problems such as missing ids are reported through
 * CatchedExceptionHandler and do not stop the remaining steps.
 */
package com.lanrotro.plantix.notifications_android;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

import com.lanrotro.plantix.App;
import com.lanrotro.plantix.forum.firebase.crash.CatchedExceptionHandler;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.notifications_fcm.FcmNotificationRepository;

@Deprecated
public class NotificationActionReceiver extends BroadcastReceiver {

    /**
     * Set at the start of each onReceive that has an intent, before any handler that cancels
     * notifications reads it.
     */
    private NotificationManagerCompat notificationManager;

    /**
     * The message id serves as the request code, so each message gets its own PendingIntent, and a
     * second call for the same message replaces its extras through FLAG_UPDATE_CURRENT. Example:
     * messageId 5 gives request code 5 here and -5 in getDeleteSingleIntent.
     */
    public static PendingIntent getClickIntent(int messageId, int notificationId, Intent intent) {
        Intent broadcastIntent = new Intent(App.get(), NotificationActionReceiver.class);
        broadcastIntent.putExtra("extra.action", 0);
        broadcastIntent.putExtra("extra.intent", intent);
        broadcastIntent.putExtra("extra.message_id", messageId);
        broadcastIntent.putExtra("extra.notification_id", notificationId);

        return PendingIntent.getBroadcast(App.get(), messageId, broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static PendingIntent getClickGroupIntent(int notificationId, Intent intent) {
        Intent broadcastIntent = new Intent(App.get(), NotificationActionReceiver.class);
        broadcastIntent.setAction(NotificationActionReceiver.class.getName() + ".CLICK_GROUP");
        broadcastIntent.putExtra("extra.action", 1);
        broadcastIntent.putExtra("extra.intent", intent);
        broadcastIntent.putExtra("extra.notification_id", notificationId);

        // The fixed request code 197 means only one group-click PendingIntent exists at a time; a
        // new call replaces its target intent and notification id.
        return PendingIntent.getBroadcast(App.get(), 197, broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static PendingIntent getDeleteSingleIntent(int messageId) {
        Intent intent = new Intent(App.get(), NotificationActionReceiver.class);
        intent.setAction(NotificationActionReceiver.class.getName() + ".DELETE_SINGLE");
        intent.putExtra("extra.action", 2);
        intent.putExtra("extra.message_id", messageId);

        // The action keeps dismiss intents apart from click and dismiss-all intents; the message id
        // keeps dismiss intents for different messages apart.
        return PendingIntent.getBroadcast(App.get(), messageId * -1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static PendingIntent getDeleteAllIntent() {
        Intent intent = new Intent(App.get(), NotificationActionReceiver.class);
        intent.putExtra("extra.action", 3);
        // Uses the fixed code -197 and no action, so all callers share one dismiss-all
        // PendingIntent.
        return PendingIntent.getBroadcast(App.get(), -197, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Budgie.t();

        if (intent != null) {
            notificationManager = NotificationManagerCompat.from(App.get());

            // -1 stands for a missing action and lands in the default branch.
            int action = intent.getIntExtra("extra.action", -1);

            switch (action) {
                default:
                    CatchedExceptionHandler.printAndReport(new IllegalArgumentException(NotificationActionReceiver.class.getSimpleName() + " called without action!"));
                    break;
                case 0:
                    handleClick(intent);
                    break;
                case 1:
                    handleClickAll(intent);
                    break;
                case 2:
                    handleDismiss(intent);
                    break;
                case 3:
                    handleDismissAll();
                    break;
            }
        } else {
            CatchedExceptionHandler.printAndReport(new IllegalStateException("Received broadcast without intent!"));
        }
    }

    private void handleClick(Intent intent) {
        Budgie.t();

        // Without this extra no activity starts, but the note is still marked and the notification
        // is still cancelled.
        if (intent.hasExtra("extra.intent")) {
            Intent intentToExecute = intent.getParcelableExtra("extra.intent");

            if (intentToExecute != null) {
                App.get().startActivity(intentToExecute);
            } else {
                CatchedExceptionHandler.printAndReport(new IllegalStateException("Missing intent to execute for notification!"));
            }
        }

        int messageId = intent.getIntExtra("extra.message_id", -1);

        // Any id below zero, including the -1 default, is treated as missing.
        if(messageId >= 0){
            // state 2: seen and read
            FcmNotificationRepository.getInstance().markNote(messageId, 2);
        } else {
            CatchedExceptionHandler.printAndReport(new IllegalStateException("Missing message id to mark as seen!"));
        }

        int notificationId = intent.getIntExtra("extra.notification_id", -1);

        if(notificationId >= 0){
            notificationManager.cancel(notificationId);
        } else {
            CatchedExceptionHandler.printAndReport(new IllegalStateException("Missing notification id to cancel!"));
        }
    }

    private void handleClickAll(Intent intent) {
        Budgie.t();

        if (intent.hasExtra("extra.intent")) {
            Intent intentToExecute = intent.getParcelableExtra("extra.intent");

            if (intentToExecute != null) {
                App.get().startActivity(intentToExecute);
            } else {
                CatchedExceptionHandler.printAndReport(new IllegalStateException("Cant handle EXECUTION for intent: " + intent));
            }
        }

        // A group click marks every stored note as seen, instead of setting the state of a single
        // note.
        FcmNotificationRepository.getInstance().markAllAsSeen();

        int notificationId = intent.getIntExtra("extra.notification_id", -1);

        if(notificationId >= 0){
            notificationManager.cancel(notificationId);
        } else {
            CatchedExceptionHandler.printAndReport(new IllegalStateException("Missing notification id to cancel!"));
        }
    }

    private void handleDismiss(Intent intent){
        Budgie.t();

        int messageId = intent.getIntExtra("extra.message_id", -1);

        // Only the -1 default counts as missing here, so other negative ids are still passed to
        // markNote.
        if(messageId != -1){
            // state 1: seen
            FcmNotificationRepository.getInstance().markNote(messageId, 1);
        } else {
            CatchedExceptionHandler.printAndReport(new IllegalArgumentException("Can't mark notification as see. Id missing!"));
        }
    }

    /**
     * Dismissing all only updates the stored state and cancels no notification.
     */
    private void handleDismissAll() {
        Budgie.t();

        FcmNotificationRepository.getInstance().markAllAsSeen();
    }
}
