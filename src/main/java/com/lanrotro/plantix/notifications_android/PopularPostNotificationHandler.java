package com.lanrotro.plantix.notifications_android;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.repositories.community.PopularPostNotificationWorker;
import com.lanrotro.plantix.tracking.Firebase;
import com.lanrotro.plantix.util.Toaster;

/**
 * Handles the actions of a popular post notification: 0 is tracked as opened, 1 as dismissed and
 * 2 as opt-out. The bundle carries the post key under "post_key".
 */
public class PopularPostNotificationHandler implements NotificationReceiver.OnActionHandler {

    public static final String KEY_POST_KEY = "post_key";

    @Override
    public void onAction(int actionId, int notificationId, @Nullable Bundle bundle) {
        switch (actionId) {
            case 0: {
                Bundle params = new Bundle();
                params.putString("post_id", getPostKey(bundle));
                Firebase.track("community_popular_post_open_notification", params);
                break;
            }
            case 1: {
                Bundle params = new Bundle();
                params.putString("post_id", getPostKey(bundle));
                Firebase.track("community_popular_post_dismiss_notification", params);
                break;
            }
            case 2: {
                // Opt-out turns the preference off, cancels the scheduled work and removes the
                // shown notification.
                App context = App.get();
                Bundle params = new Bundle();
                params.putString("source", "notification_action");
                Firebase.track("community_popular_post_opt_out_notification", params);
                ((PeatPreferences.PreferenceImpl) PeatPreferences.NOTIFICATIONS_NOTIFY_POPULAR_POST).set(false);
                PopularPostNotificationWorker.cancel(context);
                NotificationManagerCompat.from(context).cancel(notificationId);
                Toaster.showLongText(R.string.info_notification_enable_in_settings);
                break;
            }
            default:
                throw new IllegalArgumentException("Received non supported action in popular post notification: " + actionId);
        }
    }

    /**
     * Throws when the post key is missing or blank, as the notification always carries one.
     */
    private static String getPostKey(@Nullable Bundle bundle) {
        String postKey = bundle != null ? bundle.getString(KEY_POST_KEY) : null;
        if (postKey == null || postKey.trim().isEmpty()) {
            throw new IllegalArgumentException("Missing post key in popular post notification.");
        }
        return postKey;
    }
}
