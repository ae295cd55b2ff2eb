/*
 * Turns a stored community push notification (a NotificationHolder) into a CommunityNotification
 * ready to display, or into null when a field that the chosen text needs is missing. map picks one
 * builder for each FcmEvent. Each builder checks its required holder fields and, at the first one
 * missing, logs an IllegalStateException through Timber and returns null. Otherwise it formats the
 * title and content from string resources, picks the tap intent through
 * CommunityNotificationNavigation, and asks NotificationChannels for the channel via
 * getChannelName. The mapper keeps no state between calls, so holders can be mapped one at a time
 * in any order.
 */
package com.lanrotro.plantix.community.notifications

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import com.lanrotro.plantix.core.NotificationChannels
import com.lanrotro.plantix.core.community.CommunityNotificationNavigation
import com.lanrotro.plantix.domain.notifications.CommentMentioned
import com.lanrotro.plantix.domain.notifications.CommentReply
import com.lanrotro.plantix.domain.notifications.CommentUpVote
import com.lanrotro.plantix.domain.notifications.FcmEvent
import com.lanrotro.plantix.domain.notifications.FollowerCommented
import com.lanrotro.plantix.domain.notifications.FollowerPosted
import com.lanrotro.plantix.domain.notifications.NewFollower
import com.lanrotro.plantix.domain.notifications.NotificationHolder
import com.lanrotro.plantix.domain.notifications.PostAnswered
import com.lanrotro.plantix.domain.notifications.PostMentioned
import com.lanrotro.plantix.domain.notifications.PostUpVote
import com.lanrotro.plantix.res.R
import timber.log.Timber

/**
 * context is only handed to the navigation helper to build intents, and resources supplies every
 * formatted title and content string.
 */
class CommunityNotificationMapper(
    private val context: Context,
    private val resources: Resources,
    private val navigation: CommunityNotificationNavigation,
    private val notificationChannels: NotificationChannels,
) {
    /**
     * The when is used as an expression and has no else branch, so it must cover every FcmEvent
     * case. A new event type will not compile until it gets a builder here. A null result only
     * ever comes from a builder's own field checks.
     */
    fun map(holder: NotificationHolder): CommunityNotification? {
        val fcmEvent: FcmEvent = holder.fcmEvent
        return when (fcmEvent) {
            NewFollower -> createNewFollowerNote(holder)
            CommentMentioned -> createCommentMentionedNote(holder)
            CommentReply -> createCommentReplyNote(holder)
            CommentUpVote -> createCommentUpVoteNote(holder)
            FollowerCommented -> createFollowerCommentedNote(holder)
            FollowerPosted -> createFollowerPostedNote(holder)
            PostAnswered -> createPostAnsweredNote(holder)
            PostMentioned -> createPostMentionedNote(holder)
            PostUpVote -> createPostUpvoteNote(holder)
        }
    }

    /**
     * Needs only userName. There is no post to open, so the tap always goes to the notifications
     * screen, and postKey and commentKey are ignored.
     */
    private fun createNewFollowerNote(holder: NotificationHolder): CommunityNotification? {
        if (holder.userName == null) {
            Timber.e(IllegalStateException("User name for notification is null."))
            return null
        }

        val title = resources.getString(R.string.fcm_notification_eventId_2_sub_1_title)
        val content = resources.getString(R.string.fcm_notification_eventId_2_sub_1_content, holder.userName)

        return CommunityNotification(
            id = holder.id,
            title = title,
            content = content,
            navIntent = navigation.getNavIntentToNotifications(context),
            fcmEvent = holder.fcmEvent,
            channelName = getChannelName(holder),
        )
    }

    /**
     * Needs only userName, which fills the content string. The title resource takes no arguments.
     */
    private fun createCommentMentionedNote(holder: NotificationHolder): CommunityNotification? {
        if (holder.userName == null) {
            Timber.e(IllegalStateException("User name for notification is null."))
            return null
        }

        val title = resources.getString(R.string.fcm_notification_eventId_1_sub_7_title)
        val content = resources.getString(
            R.string.fcm_notification_eventId_1_sub_7_content,
            holder.userName
        )
        val postKey = holder.postKey
        // A missing post key is logged but does not stop the notification. It is still shown, and
        // tapping it falls back to the notifications screen. The builders below repeat this same
        // choice.
        val navIntent: Intent = if (postKey != null) {
            // Passes commentKey, which may be null, along with the post key, so the details screen
            // can be given the mentioning comment as well as the post.
            navigation.getNavIntentToPostDetails(context, postKey, holder.commentKey)
        } else {
            Timber.e(IllegalStateException("Post key is null for fcm notification."))
            navigation.getNavIntentToNotifications(context)
        }

        return CommunityNotification(
            id = holder.id,
            title = title,
            content = content,
            navIntent = navIntent,
            fcmEvent = holder.fcmEvent,
            channelName = getChannelName(holder),
        )
    }

    /**
     * Needs both userName and title. userName is checked first, so when both are missing only the
     * user-name error is logged. The title resource is formatted with the user name, and the
     * content with holder.title.
     */
    private fun createCommentReplyNote(holder: NotificationHolder): CommunityNotification? {
        if (holder.userName == null) {
            Timber.e(IllegalStateException("User name for notification is null."))
            return null
        }
        if (holder.title == null) {
            Timber.e(IllegalStateException("Title for notification is null."))
            return null
        }

        val title = resources.getString(
            R.string.fcm_notification_eventId_1_sub_3_title,
            holder.userName
        )
        val content = resources.getString(R.string.fcm_notification_eventId_1_sub_3_content, holder.title)
        val postKey = holder.postKey
        val navIntent: Intent = if (postKey != null) {
            navigation.getNavIntentToPostDetails(context, postKey, holder.commentKey)
        } else {
            Timber.e(IllegalStateException("Post key is null for fcm notification."))
            navigation.getNavIntentToNotifications(context)
        }

        return CommunityNotification(
            id = holder.id,
            title = title,
            content = content,
            navIntent = navIntent,
            fcmEvent = holder.fcmEvent,
            channelName = getChannelName(holder),
        )
    }

    /**
     * Needs userName and text. text is a var because a long comment is shortened before it goes
     * into the content.
     */
    private fun createCommentUpVoteNote(holder: NotificationHolder): CommunityNotification? {
        if (holder.userName == null) {
            Timber.e(IllegalStateException("User name for notification is null."))
            return null
        }
        var text = holder.text
        if (text == null) {
            Timber.e(IllegalStateException("Text for notification is null."))
            return null
        }
        // Shorten long comment texts for the notification content.
        if (text.length > 30) {
            // For example, a 40-character text becomes its first 26 characters plus the ellipsis,
            // 27 in all. Texts of 30 characters or fewer are kept whole, so the shown text is
            // never longer than 30 characters.
            text = text.substring(0, 26) + "…"
        }

        val title = resources.getString(R.string.fcm_notification_eventId_1_sub_1_title)
        // The format arguments go in the order user name, then the shortened text, and the
        // resource placeholders follow that order.
        val content =
            resources.getString(R.string.fcm_notification_eventId_1_sub_6_content, holder.userName, text)
        val postKey = holder.postKey
        val navIntent: Intent = if (postKey != null) {
            navigation.getNavIntentToPostDetails(context, postKey, holder.commentKey)
        } else {
            Timber.e(IllegalStateException("Post key is null for fcm notification."))
            navigation.getNavIntentToNotifications(context)
        }

        return CommunityNotification(
            id = holder.id,
            title = title,
            content = content,
            navIntent = navIntent,
            fcmEvent = holder.fcmEvent,
            channelName = getChannelName(holder),
        )
    }

    /**
     * Needs userName and text. Unlike the up-vote case, the comment text becomes the content as it
     * is, with no shortening. The user name only fills the title.
     */
    private fun createFollowerCommentedNote(holder: NotificationHolder): CommunityNotification? {
        if (holder.userName == null) {
            Timber.e(IllegalStateException("User name for notification is null."))
            return null
        }
        val text = holder.text
        if (text == null) {
            Timber.e(IllegalStateException("Text for notification is null."))
            return null
        }

        val title = resources.getString(
            R.string.fcm_notification_eventId_1_sub_5_title,
            holder.userName
        )
        val postKey = holder.postKey
        val navIntent: Intent = if (postKey != null) {
            navigation.getNavIntentToPostDetails(context, postKey, holder.commentKey)
        } else {
            Timber.e(IllegalStateException("Post key is null for fcm notification."))
            navigation.getNavIntentToNotifications(context)
        }

        return CommunityNotification(
            id = holder.id,
            title = title,
            content = text,
            navIntent = navIntent,
            fcmEvent = holder.fcmEvent,
            channelName = getChannelName(holder),
        )
    }

    private fun createFollowerPostedNote(holder: NotificationHolder): CommunityNotification? {
        if (holder.userName == null) {
            Timber.e(IllegalStateException("User name for notification is null."))
            return null
        }
        // The elvis with run both logs and leaves the function, so from here on postTitle has a
        // non-null type.
        val postTitle = holder.title ?: run {
            Timber.e(IllegalStateException("Title for notification is null."))
            return null
        }

        val title = resources.getString(
            R.string.fcm_notification_eventId_1_sub_4_title,
            holder.userName
        )
        val postKey = holder.postKey
        val navIntent: Intent = if (postKey != null) {
            // The comment key is always null here because the notification is about the post
            // itself, not about a comment on it.
            navigation.getNavIntentToPostDetails(context, postKey, null)
        } else {
            Timber.e(IllegalStateException("Post key is null for fcm notification."))
            navigation.getNavIntentToNotifications(context)
        }

        return CommunityNotification(
            id = holder.id,
            title = title,
            content = postTitle,
            navIntent = navIntent,
            fcmEvent = holder.fcmEvent,
            channelName = getChannelName(holder),
        )
    }

    /**
     * Checks title before userName, the reverse of the comment builders above. When both are
     * missing, the title error is the one logged. The content takes the post title first and the
     * user name second.
     */
    private fun createPostAnsweredNote(holder: NotificationHolder): CommunityNotification? {
        val ownBdTitle = holder.title ?: run {
            Timber.e(IllegalStateException("Title for notification is null."))
            return null
        }
        if (holder.userName == null) {
            Timber.e(IllegalStateException("User name for notification is null."))
            return null
        }

        val title = resources.getString(R.string.fcm_notification_eventId_1_sub_2_title)
        val content = resources.getString(
            R.string.fcm_notification_eventId_1_sub_2_content,
            ownBdTitle,
            holder.userName
        )
        val postKey = holder.postKey
        val navIntent: Intent = if (postKey != null) {
            navigation.getNavIntentToPostDetails(context, postKey, holder.commentKey)
        } else {
            Timber.e(IllegalStateException("Post key is null for fcm notification."))
            navigation.getNavIntentToNotifications(context)
        }

        return CommunityNotification(
            id = holder.id,
            title = title,
            content = content,
            navIntent = navIntent,
            fcmEvent = holder.fcmEvent,
            channelName = getChannelName(holder),
        )
    }

    /**
     * Needs title and userName. The post title fills the title string and the user name fills the
     * content. Tapping opens the post with no comment key.
     */
    private fun createPostMentionedNote(holder: NotificationHolder): CommunityNotification? {
        val ownBdTitle = holder.title ?: run {
            Timber.e(IllegalStateException("Title for notification is null."))
            return null
        }
        if (holder.userName == null) {
            Timber.e(IllegalStateException("User name for notification is null."))
            return null
        }

        val title = resources.getString(R.string.fcm_notification_eventId_1_sub_8_title, ownBdTitle)
        val content = resources.getString(
            R.string.fcm_notification_eventId_1_sub_8_content,
            holder.userName
        )
        val postKey = holder.postKey
        val navIntent: Intent = if (postKey != null) {
            navigation.getNavIntentToPostDetails(context, postKey, null)
        } else {
            Timber.e(IllegalStateException("Post key is null for fcm notification."))
            navigation.getNavIntentToNotifications(context)
        }

        return CommunityNotification(
            id = holder.id,
            title = title,
            content = content,
            navIntent = navIntent,
            fcmEvent = holder.fcmEvent,
            channelName = getChannelName(holder)
        )
    }

    /**
     * Needs title and userName. The content takes the user name first and the post title second,
     * the reverse of the order used for a post answer.
     */
    private fun createPostUpvoteNote(holder: NotificationHolder): CommunityNotification? {
        val ownBdTitle = holder.title ?: run {
            Timber.e(IllegalStateException("Title for notification is null."))
            return null
        }
        if (holder.userName == null) {
            Timber.e(IllegalStateException("User name for notification is null."))
            return null
        }

        val title = resources.getString(R.string.fcm_notification_eventId_1_sub_1_title)
        val content = resources.getString(
            R.string.fcm_notification_eventId_1_sub_1_content,
            holder.userName,
            ownBdTitle,
        )
        val postKey = holder.postKey
        val navIntent: Intent = if (postKey != null) {
            navigation.getNavIntentToPostDetails(context, postKey, null)
        } else {
            Timber.e(IllegalStateException("Post key is null for fcm notification."))
            navigation.getNavIntentToNotifications(context)
        }

        return CommunityNotification(
            id = holder.id,
            title = title,
            content = content,
            navIntent = navIntent,
            fcmEvent = holder.fcmEvent,
            channelName = getChannelName(holder),
        )
    }

    /**
     * The channel depends only on the event's eventId and subEventId and never on the holder's
     * content, so all notifications of one FcmEvent share a channel.
     */
    private fun getChannelName(holder: NotificationHolder): String {
        return notificationChannels.getCommunityChannelNameFromEventIds(
            commentNotificationId = holder.fcmEvent.eventId,
            commentNotificationEventMode = holder.fcmEvent.subEventId,
        )
    }

    companion object
}
