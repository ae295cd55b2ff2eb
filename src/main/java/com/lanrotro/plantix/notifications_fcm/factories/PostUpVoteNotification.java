/*
 * Handles upvote-on-post messages in two steps. createDatabaseEntity turns the FCM data map into a
 * stored entity. createNotificationData later turns the stored NotificationHolder back into a
 * title, a text and an intent that opens the post. The entity's title field holds the post title
 * and its user fields hold the upvoter, which is what the text format reads back.
 */
package com.lanrotro.plantix.notifications_fcm.factories;

import android.content.Intent;
import android.content.res.Resources;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.data.database.room.entities.FcmNotificationEntity;
import com.lanrotro.plantix.domain.notifications.NotificationHolder;
import com.lanrotro.plantix.data.exceptions.FcmMessageDataNotParsableException;

import java.util.Map;

public class PostUpVoteNotification extends NotificationDataFactory {

    /**
     * Reads the post and the upvoter, like CommentUpvoteNotification without the comment; the
     * stored user is the upvoter.
     */
    @Override
    public FcmNotificationEntity createDatabaseEntity(Map<String, String> data) throws FcmMessageDataNotParsableException {
        String postKey = getStringValue(data, "postKey");
        String title = getStringValue(data, "postTitle");
        String upvoterId = getStringValue(data, "upvoterId");
        String upvoterName = getStringValue(data, "upvoterName");

        // All four values are read before the entity is created, so if any read throws, no entity
        // is built.
        FcmNotificationEntity entity = new FcmNotificationEntity();
        entity.setTitle(title);
        entity.setPostKey(postKey);
        entity.setUserId(upvoterId);
        entity.setUserName(upvoterName);
        return entity;
    }

    @Override
    public Data createNotificationData(NotificationHolder notification, Resources resources) {
        String title = resources.getString(R.string.fcm_notification_eventId_1_sub_1_title);
        // Shows the upvoter name and the post title.
        String text = resources.getString(R.string.fcm_notification_eventId_1_sub_1_content,
                notification.getUserName(), notification.getTitle());
        Intent executeIntent = openPostIntent(notification);
        return new Data(title, text, executeIntent);
    }
}
