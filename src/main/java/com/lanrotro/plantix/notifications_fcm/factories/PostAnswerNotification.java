/*
 * Builds the entity and the display data for the eventId 1, sub-event 2 notification.
 * createDatabaseEntity needs five non-empty keys: post key and title, comment id, and the
 * commenter's id and name. createNotificationData shows a fixed title and a text with the post
 * title and the commenter's name. It opens the post at the new comment.
 */
package com.lanrotro.plantix.notifications_fcm.factories;

import android.content.Intent;
import android.content.res.Resources;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.data.database.room.entities.FcmNotificationEntity;
import com.lanrotro.plantix.domain.notifications.NotificationHolder;
import com.lanrotro.plantix.data.exceptions.FcmMessageDataNotParsableException;

import java.util.Map;

public class PostAnswerNotification extends NotificationDataFactory {


    @Override
    public FcmNotificationEntity createDatabaseEntity(Map<String, String> data) throws FcmMessageDataNotParsableException {
        // The first missing or empty key throws, and no entity is returned.
        String postKey = getStringValue(data, "postKey");
        String title = getStringValue(data, "postTitle");
        String comment = getStringValue(data, "commentId");
        String commenterId = getStringValue(data, "commenterId");
        String commenterName = getStringValue(data, "commenterName");

        FcmNotificationEntity entity = new FcmNotificationEntity();
        entity.setTitle(title);
        entity.setPostKey(postKey);
        entity.setCommentKey(comment);
        entity.setUserId(commenterId);
        entity.setUserName(commenterName);
        return entity;
    }

    @Override
    public Data createNotificationData(NotificationHolder notification, Resources resources) {
        String postTitle = notification.getTitle();
        String title = resources.getString(R.string.fcm_notification_eventId_1_sub_2_title);
        // The post title comes before the user name; the sub_2 content string's placeholders must
        // follow that order.
        String text = resources.getString(R.string.fcm_notification_eventId_1_sub_2_content, postTitle, notification.getUserName());
        Intent executeIntent = openPostWithCommentIntent(notification);
        return new Data(title, text, executeIntent);
    }
}
