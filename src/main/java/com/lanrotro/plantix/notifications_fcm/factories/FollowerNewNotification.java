/*
 * Builds the entity and the display data for the eventId 2 notification. createDatabaseEntity
 * needs only the follower id and name; no post or comment is stored. createNotificationData shows
 * a fixed title and a text with the follower's name. Its intent opens MainActivity, with the
 * notification list as the only activity stacked behind it.
 */
package com.lanrotro.plantix.notifications_fcm.factories;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Parcelable;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.base.activities.MainActivity;
import com.lanrotro.plantix.base.activities.MainActivityStack;
import com.lanrotro.plantix.data.database.room.entities.FcmNotificationEntity;
import com.lanrotro.plantix.domain.notifications.NotificationHolder;
import com.lanrotro.plantix.notifications.NotificationActivity;
import com.lanrotro.plantix.data.exceptions.FcmMessageDataNotParsableException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FollowerNewNotification extends NotificationDataFactory {


    @Override
    public FcmNotificationEntity createDatabaseEntity(Map<String, String> data) throws FcmMessageDataNotParsableException {
        // Either key missing or empty throws before the entity exists.
        String userId = getStringValue(data,"followerId");
        String userName = getStringValue(data,"followerName");
        FcmNotificationEntity entity = new FcmNotificationEntity();
        entity.setUserId(userId);
        entity.setUserName(userName);
        return entity;
    }

    @Override
    public Data createNotificationData(NotificationHolder notification, Resources resources) {
        String title = resources.getString(R.string.fcm_notification_eventId_2_sub_1_title);
        String text = resources.getString(R.string.fcm_notification_eventId_2_sub_1_content, notification.getUserName());
        Intent executeIntent = openFollowerIntent(notification);
        return new Data(title, text, executeIntent);
    }

    /**
     * Same MainActivity wrapping as the base class helpers, but with no post screen. The list
     * holds only the NotificationActivity intent, so the isEmpty check always passes.
     */
    private Intent openFollowerIntent(NotificationHolder notification) {
        List<Intent> intentList = new ArrayList<>();
        intentList.add((NotificationActivity.getStartIntent(App.get())));

        Intent intent = new Intent(App.get(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(MainActivityStack.OPEN_SCREEN, 1);
        if(!intentList.isEmpty()) {
            // The cast works only because intentList is created as an ArrayList above; another
            // List type would fail here at runtime.
            intent.putParcelableArrayListExtra(MainActivityStack.OPEN_ACTIVITIES, (ArrayList<? extends Parcelable>) intentList);
        }
        return intent;
    }
}
