/*
 * Builds the entity and the display data for the eventId 1, sub-event 8 notification.
 * createDatabaseEntity needs the post key and title and the creator's name and id; no comment key
 * is stored. createNotificationData formats the title with the post title and the text with the
 * creator's name. openPostIntent opens the post without scrolling to a comment.
 */
package com.lanrotro.plantix.notifications_fcm.factories;

import android.content.Intent;
import android.content.res.Resources;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.data.database.room.entities.FcmNotificationEntity;
import com.lanrotro.plantix.domain.notifications.NotificationHolder;
import com.lanrotro.plantix.data.exceptions.FcmMessageDataNotParsableException;

import java.util.Map;

public class PostMentionNotification extends NotificationDataFactory {


    @Override
    public FcmNotificationEntity createDatabaseEntity(Map<String, String> data) throws FcmMessageDataNotParsableException {
        String postKey = getStringValue(data, "postKey");
        String title = getStringValue(data, "postTitle");
        // The creator is read into the generic user fields, so getUserName returns the creator's
        // name later.
        String userName = getStringValue(data, "postCreatorName");
        String userId = getStringValue(data, "postCreatorId");

        FcmNotificationEntity entity = new FcmNotificationEntity();
        entity.setTitle(title);
        entity.setPostKey(postKey);
        entity.setUserName(userName);
        entity.setUserId(userId);
        return entity;
    }

    @Override
    public Data createNotificationData(NotificationHolder notification, Resources resources) {
        String title = resources.getString(R.string.fcm_notification_eventId_1_sub_8_title, notification.getTitle());
        String text = resources.getString(R.string.fcm_notification_eventId_1_sub_8_content, notification.getUserName());
        // openPostIntent is used because this factory stores no comment key.
        Intent executeIntent = openPostIntent(notification);
        return new Data(title, text, executeIntent);
    }
}
