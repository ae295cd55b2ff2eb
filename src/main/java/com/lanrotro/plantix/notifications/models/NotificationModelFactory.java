/*
 * Turns stored NotificationHolder records into typed NotificationModel objects and bundles lists
 * of models into a NotificationGroup. createNotificationModel picks a builder by event id, then by
 * sub-event id; each builder sets only its type-specific title or text, and the caller then copies
 * the shared fields from the holder. createGroupFor does the same two-level dispatch on the first
 * model of a list, then stamps the group's inner model with the group id and that first model's
 * user and time. Unknown ids are reported through CatchedExceptionHandler and yield null rather
 * than throwing.
 */
package com.lanrotro.plantix.notifications.models;

import androidx.annotation.Nullable;

import com.lanrotro.plantix.database.repositories.fcm.NotificationHolder;
import com.lanrotro.plantix.forum.firebase.crash.CatchedExceptionHandler;

import java.util.List;

/**
 * All members are static, and the class is package-private, so only code in this package can reach
 * it.
 */
final class NotificationModelFactory {

    /**
     * Returns null for a null holder or for any event/sub-event pair with no builder. Example:
     * eventId 1 with subEventId 6 goes to createCommentUpvote, eventId 2 with subEventId 1 gives a
     * NewFollowerNotificationModel, and eventId 3 is reported and returns null.
     */
    static NotificationModel createNotificationModel(NotificationHolder notificationHolder) {
        NotificationModel result = null;
        if (notificationHolder != null) {
            int eventId = notificationHolder.getEventId();
            if (eventId == 1) {
                result = createPostNotificationModel(notificationHolder);
            } else if (eventId == 2) {
                result = createFollowerNotificationModel(notificationHolder);
            } else {
                CatchedExceptionHandler.printAndReport(new IllegalStateException("Could not determine notificationModel for EventId in " + notificationHolder));
            }
        }
        // The common fields are copied here, after the type-specific builder, so each builder only
        // has to fill its own title or text.
        if(result != null) {
            result.setId(notificationHolder.getId());
            result.setUserName(notificationHolder.getUserName());
            result.setUserId(notificationHolder.getUserId());
            // state 2: seen and read
            result.isRead = notificationHolder.getState() == 2;
            // eventId and subEventId are kept on the model because createGroupFor later reads them
            // from the first model of a list to choose the group type.
            result.eventId = notificationHolder.getEventId();
            result.subEventId = notificationHolder.getSubEventId();
            result.setCreatedAt(notificationHolder.getCreatedAt());
            result.postKey = notificationHolder.getPostKey();
            result.commentKey = notificationHolder.getCommentKey();
        }
        return result;
    }

    @Nullable
    private static NotificationModel createPostNotificationModel(NotificationHolder notificationHolder) {
        // Sub-event ids 1 to 8 each map to one model type; any other value is reported and returns
        // null.
        switch (notificationHolder.getSubEventId()) {
            case 1:
                return createPostUpVote(notificationHolder);
            case 2:
                return createPostAnswer(notificationHolder);
            case 3:
                return createCommentReply(notificationHolder);
            case 4:
                return createFollowerPost(notificationHolder);
            case 5:
                return createFollowerComment(notificationHolder);
            case 6:
                return createCommentUpvote(notificationHolder);
            case 7:
                // Case 7 gets no title or text here and carries only the shared fields set by
                // createNotificationModel.
                return new CommentMentionNotificationModel();
            case 8:
                return createPostMentioned(notificationHolder);
            default:
                CatchedExceptionHandler.printAndReport(new IllegalStateException("Could not determine notificationModel for SubEventId in " + notificationHolder));
                return null;
        }
    }

    @Nullable
    private static NotificationModel createFollowerNotificationModel(NotificationHolder notificationHolder) {
        // The follower event knows only sub-event 1; any other value is reported and gives null.
        if(notificationHolder.getSubEventId() == 1) {
            return new NewFollowerNotificationModel();
        } else {
            CatchedExceptionHandler.printAndReport(new IllegalStateException("Could not determine notificationModel for SubEventId in " + notificationHolder));
            return null;
        }
    }

    /**
     * models must be non-empty, because get(0) throws on an empty list. The first model alone
     * decides the group type and supplies the user name, user id and creation time. Example: a
     * first model with eventId 1 and subEventId 5 yields a GroupFollowerCommentNotificationModel
     * that holds all the models, and its inner model gets notificationGroupId as its id; any other
     * pair is reported and null is returned.
     */
    static NotificationGroup createGroupFor(List<NotificationModel> models, int notificationGroupId) {
        NotificationGroup groupNotificationModel = null;
        NotificationModel referenceModel = models.get(0);
        int eventId = referenceModel.eventId;
        if (eventId == 1) {
            groupNotificationModel = getGroupFollowerNotification(referenceModel, models);
        } else {
            CatchedExceptionHandler.printAndReport(new IllegalStateException("Could not determine GROUP-notificationModel for EventId[" + referenceModel.eventId + "] in " + referenceModel));
        }
        NotificationModel model = null;
        if(groupNotificationModel != null) {
            // The cast holds because getGroupFollowerCommentNotification builds the only group type.
            model = ((GroupFollowerCommentNotificationModel) groupNotificationModel).getModel();
        }
        // getModel() may return null, so the shared fields are set only when an inner model
        // exists.
        if(model != null) {
            model.setId(notificationGroupId);
            model.setUserName(referenceModel.userName);
            model.setUserId(referenceModel.userId);
            model.setCreatedAt(referenceModel.getCreatedAt());
        }
        return groupNotificationModel;
    }

    private static NotificationGroup getGroupFollowerNotification(NotificationModel referenceModel, List<NotificationModel> models) {
        if(referenceModel.subEventId == 5) {
            return getGroupFollowerCommentNotification(models);
        } else {
            CatchedExceptionHandler.printAndReport(new IllegalStateException("Could not determine GROUP-notificationModel for SubEventId[" + referenceModel.subEventId + "] in " + referenceModel));
            return null;
        }
    }

    private static NotificationGroup getGroupFollowerCommentNotification(List<NotificationModel> models) {
        GroupFollowerCommentNotificationModel groupNotificationModel = new GroupFollowerCommentNotificationModel();
        // Every given model is added, in list order, without checking that the others share the
        // first model's ids.
        groupNotificationModel.notifications.addAll(models);
        return groupNotificationModel;
    }

    private static NotificationModel createCommentUpvote(NotificationHolder notificationHolder) {
        CommentUpVoteNotificationModel notificationModel = new CommentUpVoteNotificationModel();
        // Comment upvotes are the only type given both the text and the title from the holder.
        notificationModel.setText(notificationHolder.getText());
        notificationModel.setTitle(notificationHolder.getTitle());
        return notificationModel;
    }

    private static NotificationModel createPostMentioned(NotificationHolder notificationHolder) {
        PostMentionNotificationModel notificationModel = new PostMentionNotificationModel();
        notificationModel.title = notificationHolder.getTitle();
        return notificationModel;
    }

    private static NotificationModel createFollowerComment(NotificationHolder notificationHolder) {
        FollowerCommentNotificationModel notificationModel = new FollowerCommentNotificationModel();
        notificationModel.setText(notificationHolder.getText());
        return notificationModel;
    }

    private static NotificationModel createFollowerPost(NotificationHolder notificationHolder) {
        FollowerPostNotificationModel notificationModel = new FollowerPostNotificationModel();
        notificationModel.title = notificationHolder.getTitle();
        return notificationModel;
    }

    private static NotificationModel createCommentReply(NotificationHolder notificationHolder) {
        CommentReplyNotificationModel notificationModel = new CommentReplyNotificationModel();
        notificationModel.title = notificationHolder.getTitle();
        return notificationModel;
    }

    private static NotificationModel createPostAnswer(NotificationHolder notificationHolder) {
        PostAnsweredNotificationModel notificationModel = new PostAnsweredNotificationModel();
        notificationModel.setTitle(notificationHolder.getTitle());
        return notificationModel;
    }

    private static PostUpVotedNotificationModel createPostUpVote(NotificationHolder notificationHolder) {
        PostUpVotedNotificationModel notificationModel = new PostUpVotedNotificationModel();
        notificationModel.setTitle(notificationHolder.getTitle());
        return notificationModel;
    }
}
