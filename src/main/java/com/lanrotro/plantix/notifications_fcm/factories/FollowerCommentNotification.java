/*
 * Builds the entity and the display data for the eventId 1, sub-event 5 notification.
 * createDatabaseEntity needs six non-empty keys, including the comment text.
 * createNotificationData uses the commenter's name in the title and the full comment text as the
 * body. It opens the post at that comment.
 */
package com.lanrotro.plantix.notifications_fcm.factories;

import android.content.Intent;
import android.content.res.Resources;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.data.database.room.entities.FcmNotificationEntity;
import com.lanrotro.plantix.domain.notifications.NotificationHolder;
import com.lanrotro.plantix.data.exceptions.FcmMessageDataNotParsableException;

import java.util.Map;

public class FollowerCommentNotification extends NotificationDataFactory {

    @Override
    public FcmNotificationEntity createDatabaseEntity(Map<String, String> data) throws FcmMessageDataNotParsableException {
        String postKey = getStringValue(data,"postKey");
        String title = getStringValue(data, "postTitle");
        // commentId is stored as the comment key that openPostWithCommentIntent attaches to the
        // post-details intent.
        String comment = getStringValue(data, "commentId");
        String commentText = getStringValue(data, "commentText");
        String commenterId = getStringValue(data, "commenterId");
        String commenterName = getStringValue(data, "commenterName");

        FcmNotificationEntity entity = new FcmNotificationEntity();
        entity.setTitle(title);
        entity.setText(commentText);
        entity.setPostKey(postKey);
        entity.setCommentKey(comment);
        entity.setUserId(commenterId);
        entity.setUserName(commenterName);
        return entity;
    }

    @Override
    public Data createNotificationData(NotificationHolder notification, Resources resources) {
        // The string is formatted with String.format under the default locale, rather than through
        // the getString format overload.
        String title = String.format(resources.getString(R.string.fcm_notification_eventId_1_sub_5_title), notification.getUserName());
        // The stored comment text is used whole, with no shortening here; the display side caps
        // texts at 5120 characters.
        String text =  notification.getText();
        Intent executeIntent = openPostWithCommentIntent(notification);
        return new Data(title, text, executeIntent);
    }

}
