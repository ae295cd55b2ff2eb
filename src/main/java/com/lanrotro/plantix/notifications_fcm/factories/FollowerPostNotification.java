/*
 * Builds the entity and the display data for the eventId 1, sub-event 4 notification.
 * createDatabaseEntity stores the post key, post title and the creator's id and name, all of them
 * required. createNotificationData puts the creator's name in the title and the post title as the
 * body. openPostIntent opens the post with no comment.
 */
package com.lanrotro.plantix.notifications_fcm.factories;

import android.content.Intent;
import android.content.res.Resources;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.data.database.room.entities.FcmNotificationEntity;
import com.lanrotro.plantix.domain.notifications.NotificationHolder;
import com.lanrotro.plantix.data.exceptions.FcmMessageDataNotParsableException;

import java.util.Map;

public class FollowerPostNotification extends NotificationDataFactory {


    @Override
    public FcmNotificationEntity createDatabaseEntity(Map<String, String> data) throws FcmMessageDataNotParsableException {
        String postKey = getStringValue(data, "postKey");
        String title = getStringValue(data, "postTitle");
        // The post creator is stored in the generic user fields, which getUserName later returns
        // for the title.
        String userId = getStringValue(data, "postCreatorId");
        String userName = getStringValue(data, "postCreatorName");

        FcmNotificationEntity entity = new FcmNotificationEntity();
        entity.setTitle(title);
        entity.setPostKey(postKey);
        entity.setUserId(userId);
        entity.setUserName(userName);
        return entity;
    }

    @Override
    public Data createNotificationData(NotificationHolder notification, Resources resources) {
        String title = resources.getString(R.string.fcm_notification_eventId_1_sub_4_title, notification.getUserName());
        // The body is the post title itself, with no resource string around it.
        String text = notification.getTitle();
        Intent executeIntent = openPostIntent(notification);
        return new Data(title, text, executeIntent);
    }

}
