/*
 * Models post and comment push events as singleton subclasses of one sealed class. Each object
 * fixes its sub-event id, and those the user can switch off also carry a settings key and a
 * default. The channel id joins event id 1 with the sub-event id, and allEvents lists all eight
 * objects.
 */
package com.lanrotro.plantix.domain.notifications

/**
 * Community push events about posts and comments (event id 1); the sub-event id picks the kind.
 */
sealed class FcmPostEvent(override val subEventId: Int) : FcmEvent {
    override val eventId: Int get() = 1
    /**
     * PostUpVote gives comm_notification_1_1 and PostMentioned gives comm_notification_1_8.
     */
    override val channelId: String get() = "comm_notification_${eventId}_$subEventId"

    /**
     * Prints the object's class name, such as PostUpVote.
     */
    override fun toString(): String = javaClass.simpleName

    companion object {
        /**
         * Built on first read; the order follows sub-event ids 1 to 8.
         */
        internal val allEvents: List<FcmPostEvent> by lazy {
            listOf(
                PostUpVote,
                PostAnswered,
                CommentReply,
                FollowerPosted,
                FollowerCommented,
                CommentUpVote,
                CommentMentioned,
                PostMentioned,
            )
        }
    }
}

object PostUpVote : FcmPostEvent(1), FcmEventNotificationPreference {
    override val preferenceKey: String get() = "notify_up_vote"
    override val isEnabledByDefault: Boolean get() = true
}

object PostAnswered : FcmPostEvent(2), FcmEventNotificationPreference {
    override val preferenceKey: String get() = "notify_post_answer"
    override val isEnabledByDefault: Boolean get() = true
}

/**
 * CommentReply, CommentMentioned and PostMentioned have no preference, so no settings switch
 * applies to them.
 */
object CommentReply : FcmPostEvent(3)

object FollowerPosted : FcmPostEvent(4), FcmEventNotificationPreference {
    override val preferenceKey: String get() = "notify_follower_post"
    override val isEnabledByDefault: Boolean get() = true
}

object FollowerCommented : FcmPostEvent(5), FcmEventNotificationPreference {
    override val preferenceKey: String get() = "notify_follower_comment"
    /**
     * The only event here that is off until the user turns it on.
     */
    override val isEnabledByDefault: Boolean get() = false
}

/**
 * Shares the key notify_up_vote with PostUpVote, so one setting controls both up-vote events.
 */
object CommentUpVote : FcmPostEvent(6), FcmEventNotificationPreference {
    override val preferenceKey: String get() = "notify_up_vote"
    override val isEnabledByDefault: Boolean get() = true
}

object CommentMentioned : FcmPostEvent(7)

object PostMentioned : FcmPostEvent(8)
