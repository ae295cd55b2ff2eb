/*
 * Builds the entity and the display data for the eventId 1, sub-event 6 notification.
 * createDatabaseEntity needs six non-empty keys; unlike the reply factories, it also keeps the
 * comment text. createNotificationData shortens that text and formats it with the upvoter's name.
 * It opens the post at the comment.
 */
package com.lanrotro.plantix.notifications_fcm.factories;

import android.content.Intent;
import android.content.res.Resources;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.data.database.room.entities.FcmNotificationEntity;
import com.lanrotro.plantix.domain.notifications.NotificationHolder;
import com.lanrotro.plantix.data.exceptions.FcmMessageDataNotParsableException;

import java.util.Map;

public class CommentUpvoteNotification extends NotificationDataFactory {

    @Override
    public FcmNotificationEntity createDatabaseEntity(Map<String, String> data) throws FcmMessageDataNotParsableException {
        String postKey = getStringValue(data, "postKey");
        String title = getStringValue(data, "postTitle");
        String comment = getStringValue(data, "commentId");
        // commentText is stored as the entity text, which createNotificationData reads back
        // through getText.
        String commentText = getStringValue(data, "commentText");
        String upvoterId = getStringValue(data, "upvoterId");
        String upvoterName = getStringValue(data, "upvoterName");

        FcmNotificationEntity entity = new FcmNotificationEntity();
        entity.setTitle(title);
        entity.setPostKey(postKey);
        entity.setText(commentText);
        entity.setCommentKey(comment);
        entity.setUserId(upvoterId);
        entity.setUserName(upvoterName);
        return entity;
    }


    @Override
    public Data createNotificationData(NotificationHolder notification, Resources resources) {
        String commentText = notification.getText();

        // Texts over 30 characters keep their first 26 plus an ellipsis. A 40-character comment
        // becomes 27 characters; one of exactly 30 stays whole.
        if(commentText.length() > 30) {
            commentText = commentText.substring(0, 26) + "\u2026";
        }
        // The title comes from the sub_1 resource, while the content comes from sub_6.
        String title = resources.getString(R.string.fcm_notification_eventId_1_sub_1_title);
        String text = resources.getString(R.string.fcm_notification_eventId_1_sub_6_content,
                notification.getUserName(), commentText);
        Intent executeIntent = openPostWithCommentIntent(notification);
        return new Data(title, text, executeIntent);
    }
}
