/*
 * Base for the per-event notification factories. Each subclass turns an FCM data map into an
 * FcmNotificationEntity, using getStringValue for every required key. Later it turns a stored
 * NotificationHolder and app Resources into a Data of title, text and tap intent. The two intent
 * helpers build a MainActivity intent that carries the notification list, and then the post
 * details, as activities to open. Both use App.get() as the context.
 */
package com.lanrotro.plantix.notifications_fcm.factories;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.App;
import com.lanrotro.plantix.base.activities.MainActivity;
import com.lanrotro.plantix.base.activities.MainActivityStack;
import com.lanrotro.plantix.data.database.room.entities.FcmNotificationEntity;
import com.lanrotro.plantix.domain.notifications.NotificationHolder;
import com.lanrotro.plantix.community.PostDetailsActivity;
import com.lanrotro.plantix.notifications.NotificationActivity;
import com.lanrotro.plantix.data.exceptions.FcmMessageDataNotParsableException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class NotificationDataFactory {

    @NonNull
    public abstract FcmNotificationEntity createDatabaseEntity(@NonNull Map<String, String> data)
            throws FcmMessageDataNotParsableException;

    @NonNull
    public abstract Data createNotificationData(NotificationHolder notification, Resources resources);

    /**
     * Two failures share one path. A missing key throws "must not be null!". A key present with a
     * null value becomes "" and then throws "must not be empty", as an empty string does. For
     * example, {postKey=null} passes the first check and fails the second. Any non-empty value,
     * even whitespace, is returned as is.
     */
    @NonNull
    public String getStringValue(
            @NonNull Map<String, String> dataMap,
            @NonNull String key)
            throws FcmMessageDataNotParsableException {
        if (!dataMap.containsKey(key)) {
            throw new FcmMessageDataNotParsableException(key, " must not be null! Value not found in map.");
        }
        String value = dataMap.get(key);
        if (value == null) {
            value = "";
        }
        if (value.isEmpty()) {
            throw new FcmMessageDataNotParsableException(key, " must not be empty");
        }
        return value;
    }


    /**
     * Stacks the notification list and then the post details for the holder's post key, in that
     * order, under MainActivity. The order of the list is the order the two activities are meant
     * to open.
     */
    public final Intent openPostIntent(NotificationHolder notification) {
        List<Intent> intentList = new ArrayList<>();
        intentList.add((NotificationActivity.getStartIntent(App.get())));
        intentList.add((PostDetailsActivity.Companion.getStartIntent(App.get(), notification.getPostKey())));

        Intent intent = new Intent(App.get(), MainActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-activity
        // context, such as the application context used here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(MainActivityStack.OPEN_SCREEN, 1);
        if(!intentList.isEmpty()) {
            // The cast holds only while intentList is created as an ArrayList; the list always has
            // two entries, so the extra is always set.
            intent.putParcelableArrayListExtra(MainActivityStack.OPEN_ACTIVITIES, (ArrayList<? extends Parcelable>) intentList);
        }
        return intent;
    }

    /**
     * Same stack as openPostIntent, but the post-details intent also carries the comment key under
     * the activity's comment extra. A holder whose comment key was never stored passes whatever
     * getCommentKey returns.
     */
    public final Intent openPostWithCommentIntent(NotificationHolder notification) {
        List<Intent> intentList = new ArrayList<>();
        intentList.add((NotificationActivity.getStartIntent(App.get())));

        Intent openPostIntent = PostDetailsActivity.Companion.getStartIntent(App.get(), notification.getPostKey());
        openPostIntent.putExtra(PostDetailsActivity.Companion.getEXTRA_COMMENT_KEY(), notification.getCommentKey());
        intentList.add(openPostIntent);


        Intent intent = new Intent(App.get(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(MainActivityStack.OPEN_SCREEN, 1);
        if(!intentList.isEmpty()) {
            intent.putParcelableArrayListExtra(MainActivityStack.OPEN_ACTIVITIES, (ArrayList<? extends Parcelable>) intentList);
        }
        return intent;
    }

    /**
     * Immutable result of createNotificationData; toString leaves out the intent.
     */
    public static class Data {
        public final String title;
        public final String text;
        public final Intent executeIntent;

        public Data(@NonNull String title, @NonNull String text, @NonNull Intent executeIntent) {
            this.title = title;
            this.text = text;
            this.executeIntent = executeIntent;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "title='" + title + '\'' +
                    ", text='" + text + '\'' +
                    '}';
        }
    }
}
