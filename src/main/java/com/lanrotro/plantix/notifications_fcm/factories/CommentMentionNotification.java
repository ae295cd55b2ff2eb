/*
 * Builds the entity and the display data for the eventId 1, sub-event 7 notification, whose
 * strings use the sub_7 resources. createDatabaseEntity copies five required values from the
 * message data into an FcmNotificationEntity. createNotificationData later turns the stored holder
 * into a fixed title, a text naming the user, and an intent that opens the post at the comment.
 */
package com.lanrotro.plantix.notifications_fcm.factories;

import android.content.Intent;
import android.content.res.Resources;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.data.database.room.entities.FcmNotificationEntity;
import com.lanrotro.plantix.domain.notifications.NotificationHolder;
import com.lanrotro.plantix.data.exceptions.FcmMessageDataNotParsableException;

import java.util.Map;

public class CommentMentionNotification extends NotificationDataFactory {


    @Override
    public FcmNotificationEntity createDatabaseEntity(Map<String, String> data) throws FcmMessageDataNotParsableException {
        // getStringValue throws on the first missing or empty key, so no entity is built from
        // partial data.
        String postKey = getStringValue(data, "postKey");
        String title = getStringValue(data, "postTitle");
        String comment = getStringValue(data, "commentId");
        String commenterId = getStringValue(data, "commenterId");
        String commenterName = getStringValue(data, "commenterName");

        FcmNotificationEntity entity = new FcmNotificationEntity();
        entity.setTitle(title);
        entity.setPostKey(postKey);
        // The commentId value becomes the comment key, which openPostWithCommentIntent puts on the
        // post-details intent.
        entity.setCommentKey(comment);
        entity.setUserId(commenterId);
        entity.setUserName(commenterName);
        return entity;
    }


    @Override
    public Data createNotificationData(NotificationHolder notification, Resources resources) {
        String title = resources.getString(R.string.fcm_notification_eventId_1_sub_7_title);
        // Only the user name fills the text; the stored post title is not shown.
        String text = resources.getString(R.string.fcm_notification_eventId_1_sub_7_content, notification.getUserName());
        Intent executeIntent = openPostWithCommentIntent(notification);
        return new Data(title, text, executeIntent);
    }
}
