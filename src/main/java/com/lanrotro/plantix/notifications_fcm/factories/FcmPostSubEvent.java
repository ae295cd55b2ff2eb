/*
 * Resolves the eight sub-events of the post event (event id 1), numbered 1 to 8. Each constant
 * builds its own notification data factory and decides whether its notification may be shown from
 * a user preference, a notification channel's enabled state, or both. FcmEvent.POST forwards the
 * sub-event id here. The static lookups search the constants linearly and keep each constant's
 * factory after its first request.
 */
package com.lanrotro.plantix.notifications_fcm.factories;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.NotificationChannels;
import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.data.exceptions.NoSuchNotificationException;

enum FcmPostSubEvent {
    POST_UPVOTE(1){
        @NonNull
        @Override
        protected NotificationDataFactory getFactory() {
            return new PostUpVoteNotification();
        }

        @Override
        protected boolean isEnabled() {
            // Reads the same up-vote preference as COMMENT_UPVOTE, so turning it off silences both
            // post and comment up-vote notifications; only the channel check differs between the
            // two.
            return PeatPreferences.NOTIFICATIONS_NOTIFY_UP_VOTE.get(true)
                    && NotificationChannels.isChannelEnabled("comm_notification_1_1");
        }
    },
    POST_ANSWERED(2){
        @NonNull
        @Override
        protected NotificationDataFactory getFactory() {
            return new PostAnswerNotification();
        }

        @Override
        protected boolean isEnabled() {
            return PeatPreferences.NOTIFICATIONS_NOTIFY_POST_ANSWER.get(true)
                    && NotificationChannels.isChannelEnabled("comm_notification_1_2");
        }
    },
    REPLY_TO_COMMENT(3){
        @NonNull
        @Override
        protected NotificationDataFactory getFactory() {
            return new CommentReplyNotification();
        }

        @Override
        protected boolean isEnabled() {
            // No preference is consulted here, so only the channel decides. The same holds for
            // COMMENT_MENTIONED and POST_MENTIONED.
            return NotificationChannels.isChannelEnabled("comm_notification_1_3");
        }
    },
    FOLLOWER_POSTED(4){
        @NonNull
        @Override
        protected NotificationDataFactory getFactory() {
            return new FollowerPostNotification();
        }

        @Override
        protected boolean isEnabled() {
            return PeatPreferences.NOTIFICATIONS_NOTIFY_FOLLOWER_POST.get(true)
                    && NotificationChannels.isChannelEnabled("comm_notification_1_4");
        }
    },
    FOLLOWER_COMMENTED(5){
        @NonNull
        @Override
        protected NotificationDataFactory getFactory() {
            return new FollowerCommentNotification();
        }

        @Override
        protected boolean isEnabled() {
            // Unlike the other preference reads in this enum, this one passes false to get.
            return PeatPreferences.NOTIFICATIONS_NOTIFY_FOLLOWER_COMMENT.get(false)
                    && NotificationChannels.isChannelEnabled("comm_notification_1_5");
        }
    },
    COMMENT_UPVOTE(6){
        @NonNull
        @Override
        protected NotificationDataFactory getFactory() {
            return new CommentUpvoteNotification();
        }

        @Override
        protected boolean isEnabled() {
            return PeatPreferences.NOTIFICATIONS_NOTIFY_UP_VOTE.get(true)
                    && NotificationChannels.isChannelEnabled("comm_notification_1_6");
        }
    },
    COMMENT_MENTIONED(7) {
        @NonNull
        @Override
        protected NotificationDataFactory getFactory() {
            return new CommentMentionNotification();
        }

        @Override
        protected boolean isEnabled() {
            return NotificationChannels.isChannelEnabled("comm_notification_1_7");
        }
    },
    POST_MENTIONED(8) {
        @NonNull
        @Override
        protected NotificationDataFactory getFactory() {
            return new PostMentionNotification();
        }

        @Override
        protected boolean isEnabled() {
            return NotificationChannels.isChannelEnabled("comm_notification_1_8");
        }
    };

    private final int id;
    /**
     * Set on the first request by getEntityFactoryById; each constant is a single instance, so
     * later lookups of the same id return the same factory object.
     */
    private NotificationDataFactory factory;

    FcmPostSubEvent(final int id) {
        this.id = id;
    }

    /**
     * Nothing is cached here: each call runs the matching constant's isEnabled again.
     */
    static boolean isEnabled(final int subEventId) throws NoSuchNotificationException {
        for (FcmPostSubEvent fcmPostSubEvent : FcmPostSubEvent.values()) {
            if (fcmPostSubEvent.id == subEventId) {
                return fcmPostSubEvent.isEnabled();
            }
        }
        throw new NoSuchNotificationException(1, subEventId);
    }

    /**
     * Example: id 5 matches FOLLOWER_COMMENTED. The first call creates a
     * FollowerCommentNotification and stores it, and the second call returns that stored object.
     * Id 0 or 9 matches nothing and throws.
     */
    static NotificationDataFactory getEntityFactoryById(final int subEventId) throws NoSuchNotificationException {
        for (FcmPostSubEvent fcmPostSubEvent : FcmPostSubEvent.values()) {
            if (fcmPostSubEvent.id == subEventId) {
                if(fcmPostSubEvent.factory == null) {
                    fcmPostSubEvent.factory = fcmPostSubEvent.getFactory();
                }
                return fcmPostSubEvent.factory;
            }
        }
        // 1 is the POST event id, so the reported pair matches FcmEvent.
        throw new NoSuchNotificationException(1, subEventId);
    }

    @NonNull
    protected abstract NotificationDataFactory getFactory();
    protected abstract boolean isEnabled();
}
