/*
 * Builds the entity and the display data for the eventId 1, sub-event 3 notification.
 * createDatabaseEntity needs five non-empty keys and stores the post, comment and commenter.
 * createNotificationData then formats the title with the commenter's name and the text with the
 * post title. It opens the post at the reply through openPostWithCommentIntent.
 */
package com.lanrotro.plantix.notifications_fcm.factories;

import android.content.Intent;
import android.content.res.Resources;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.data.database.room.entities.FcmNotificationEntity;
import com.lanrotro.plantix.domain.notifications.NotificationHolder;
import com.lanrotro.plantix.data.exceptions.FcmMessageDataNotParsableException;

import java.util.Map;

public class CommentReplyNotification extends NotificationDataFactory {


    @Override
    public FcmNotificationEntity createDatabaseEntity(Map<String, String> data) throws FcmMessageDataNotParsableException {
        // Any missing or empty key throws FcmMessageDataNotParsableException before the entity is
        // created.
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
        // The title holds the user name and the content holds the post title; these arguments must
        // match the placeholders of the two sub_3 strings.
        String title = resources.getString(R.string.fcm_notification_eventId_1_sub_3_title, notification.getUserName());
        String text = resources.getString(R.string.fcm_notification_eventId_1_sub_3_content, notification.getTitle());
        Intent executeIntent = openPostWithCommentIntent(notification);
        return new Data(title, text, executeIntent);
    }
}
