/*
 * Turns a stored NotificationItem into the title, text and icon shown for it, chosen by its
 * fcmEvent. get resolves each event to localized strings through the passed Context and fills the
 * format arguments from the item's userName, title or text. The when is used as a value without an
 * else, so the compiler requires a branch for every possible fcmEvent. Adding a new event type
 * therefore means adding a branch here before the code builds.
 */
package com.lanrotro.plantix.notifications.delegate

import android.content.Context
import com.lanrotro.plantix.util.FcmExecutors
import com.lanrotro.plantix.domain.notifications.CommentMentioned
import com.lanrotro.plantix.domain.notifications.CommentReply
import com.lanrotro.plantix.domain.notifications.CommentUpVote
import com.lanrotro.plantix.domain.notifications.FollowerCommented
import com.lanrotro.plantix.domain.notifications.FollowerPosted
import com.lanrotro.plantix.domain.notifications.NewFollower
import com.lanrotro.plantix.domain.notifications.PostAnswered
import com.lanrotro.plantix.domain.notifications.PostMentioned
import com.lanrotro.plantix.domain.notifications.PostUpVote
import com.lanrotro.plantix.notifications.R
import com.lanrotro.plantix.notifications.models.NotificationItem
import com.lanrotro.plantix.res.R as StringRes

/**
 * Holds no state; every call builds a fresh presenter from its arguments alone.
 */
object NotificationItemPresentation {

    /**
     * JvmStatic lets Java callers call get directly on NotificationItemPresentation instead of
     * going through INSTANCE. Strings come from the given context's resources, so the result
     * follows that context's configuration, such as its locale.
     */
    @JvmStatic
    fun get(
        notificationItem: NotificationItem,
        context: Context
    ): NotificationItemPresenter {
        // Argument order differs between cases. PostUpVote passes userName then title, while
        // PostAnswered passes title then userName, so each format string must take its
        // placeholders in that order. Both upvote cases share the sub_1 title and the vote-up
        // icon. CommentUpVote shortens the item text with FcmExecutors.ellipsisTextOnEnd, using a
        // limit of 30, before formatting. FollowerPosted and FollowerCommented show the raw title
        // or text with no formatting or length limit. PostMentioned puts the item title into the
        // title string and the user name into the body.
        return when (notificationItem.fcmEvent) {
            // eventId type: 1 when someone upvotes your question or the answers on your questions
            PostUpVote -> NotificationItemPresenter(
                title = context.getString(StringRes.string.fcm_notification_eventId_1_sub_1_title),
                text = context.getString(
                    StringRes.string.fcm_notification_eventId_1_sub_1_content,
                    notificationItem.userName, notificationItem.title
                ),
                iconRes = R.drawable.ic_notification_vote_up
            )
            // eventId type: 1 when someone upvotes your comment on the question or answer
            CommentUpVote -> NotificationItemPresenter(
                title = context.getString(StringRes.string.fcm_notification_eventId_1_sub_1_title),
                text = context.getString(
                    StringRes.string.fcm_notification_eventId_1_sub_6_content,
                    notificationItem.userName,
                    FcmExecutors.ellipsisTextOnEnd(notificationItem.text, 30)
                ),
                iconRes = R.drawable.ic_notification_vote_up
            )
            // eventId type: 1 when someone comments in the answers on your question
            PostAnswered -> NotificationItemPresenter(
                title = context.getString(StringRes.string.fcm_notification_eventId_1_sub_2_title),
                text = context.getString(
                    StringRes.string.fcm_notification_eventId_1_sub_2_content,
                    notificationItem.title, notificationItem.userName
                ),
                iconRes = R.drawable.ic_notification_bubble_user
            )
            // eventId type: 1 when someone replies to your comment on the question or answer
            CommentReply -> NotificationItemPresenter(
                title = context.getString(StringRes.string.fcm_notification_eventId_1_sub_3_title, notificationItem.userName),
                text = context.getString(StringRes.string.fcm_notification_eventId_1_sub_3_content, notificationItem.title),
                iconRes = R.drawable.ic_notification_bubble_user
            )
            // eventId type: 1 when someone you follow posts a question
            FollowerPosted -> NotificationItemPresenter(
                title = context.getString(StringRes.string.fcm_notification_eventId_1_sub_4_title, notificationItem.userName),
                text = notificationItem.title,
                iconRes = R.drawable.ic_notification_following
            )
            // eventId type: 1 when someone you follow comments in the answers
            FollowerCommented -> NotificationItemPresenter(
                title = context.getString(StringRes.string.fcm_notification_eventId_1_sub_5_title, notificationItem.userName),
                text = notificationItem.text,
                iconRes = R.drawable.ic_notification_comment_following
            )
            // eventId type: 1 when someone mentions you in his comment
            CommentMentioned -> NotificationItemPresenter(
                title = context.getString(StringRes.string.fcm_notification_eventId_1_sub_7_title),
                text = context.getString(StringRes.string.fcm_notification_eventId_1_sub_7_content, notificationItem.userName),
                iconRes = R.drawable.ic_notification_bubble_user
            )
            // eventId type: 1 when someone mentions you in the question or answer
            PostMentioned -> NotificationItemPresenter(
                title = context.getString(StringRes.string.fcm_notification_eventId_1_sub_8_title, notificationItem.title),
                text = context.getString(StringRes.string.fcm_notification_eventId_1_sub_8_content, notificationItem.userName),
                iconRes = R.drawable.ic_notification_bubble_user
            )
            // eventId type: 2 when someone has followed you.
            NewFollower -> NotificationItemPresenter(
                title = context.getString(StringRes.string.fcm_notification_eventId_2_sub_1_title),
                text = context.getString(StringRes.string.fcm_notification_eventId_2_sub_1_content, notificationItem.userName),
                iconRes = R.drawable.ic_notification_star_follower
            )
        }
    }
}
