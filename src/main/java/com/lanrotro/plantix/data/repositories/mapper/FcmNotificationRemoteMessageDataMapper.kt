/*
 * Turns the string map of a push message into an FcmNotificationEntity. map reads eventId and
 * subEventId as integers, resolves the pair through FcmEvent.getEvent, then hands off to a builder
 * that knows which sender, post, comment and text keys that event carries. Every value is read
 * through getString, so a missing or blank key aborts the whole mapping with
 * FcmMessageDataNotParsableException instead of producing a partly filled entity. An unknown event
 * pair raises NoSuchNotificationException, and entity fields a builder does not pass keep the
 * constructor's defaults.
 */
package com.lanrotro.plantix.data.repositories.mapper

import com.lanrotro.plantix.data.database.room.entities.FcmNotificationEntity
import com.lanrotro.plantix.data.exceptions.FcmMessageDataNotParsableException
import com.lanrotro.plantix.data.exceptions.NoSuchNotificationException
import com.lanrotro.plantix.domain.notifications.CommentMentioned
import com.lanrotro.plantix.domain.notifications.CommentReply
import com.lanrotro.plantix.domain.notifications.CommentUpVote
import com.lanrotro.plantix.domain.notifications.FcmEvent
import com.lanrotro.plantix.domain.notifications.FollowerCommented
import com.lanrotro.plantix.domain.notifications.FollowerPosted
import com.lanrotro.plantix.domain.notifications.NewFollower
import com.lanrotro.plantix.domain.notifications.PostAnswered
import com.lanrotro.plantix.domain.notifications.PostMentioned
import com.lanrotro.plantix.domain.notifications.PostUpVote

object FcmNotificationRemoteMessageDataMapper {

    @JvmStatic
    @Throws(FcmMessageDataNotParsableException::class, NoSuchNotificationException::class)
    fun map(remoteMessageData: Map<String, String>, timestamp: Long): FcmNotificationEntity {
        // A non-numeric value such as "3a" escapes as NumberFormatException from getInt, not as
        // FcmMessageDataNotParsableException.
        val eventId = getInt(remoteMessageData, "eventId")
        val subEventId = getInt(remoteMessageData, "subEventId")
        // getEvent yields null for a pair it does not know, and that becomes
        // NoSuchNotificationException carrying both ids.
        val notificationEvent =
            FcmEvent.getEvent(eventId, subEventId) ?: throw NoSuchNotificationException(eventId, subEventId)

        // The when is used as an expression without an else, so the compiler requires a branch for
        // every FcmEvent case; a new case will not compile until a builder is added here.
        return when (notificationEvent) {
            NewFollower -> createNewFollower(eventId, subEventId, remoteMessageData, timestamp)
            FollowerCommented -> createFollowerCommented(
                eventId,
                subEventId,
                remoteMessageData,
                timestamp
            )

            FollowerPosted -> createFollowerPosted(eventId, subEventId, remoteMessageData, timestamp)
            PostAnswered -> createPostAnswered(eventId, subEventId, remoteMessageData, timestamp)
            PostUpVote -> createPostUpVote(eventId, subEventId, remoteMessageData, timestamp)
            CommentUpVote -> createCommentUpVote(eventId, subEventId, remoteMessageData, timestamp)
            CommentReply -> createCommentReply(eventId, subEventId, remoteMessageData, timestamp)
            PostMentioned -> createPostMentioned(eventId, subEventId, remoteMessageData, timestamp)
            CommentMentioned -> createCommentMentioned(
                eventId,
                subEventId,
                remoteMessageData,
                timestamp
            )
        }
    }

    /**
     * Only the follower keys are read, so a message holding just eventId, subEventId, followerId
     * and followerName maps successfully.
     */
    private fun createNewFollower(
        eventId: Int,
        subEventId: Int,
        remoteMessageData: Map<String, String>,
        timestamp: Long
    ) = FcmNotificationEntity(
        eventId = eventId,
        subEventId = subEventId,
        fromUserIdOrNull = getString(remoteMessageData, "followerId"),
        fromUserNameOrNull = getString(remoteMessageData, "followerName"),
        timestamp = timestamp
    )

    /**
     * Reads the same keys as createCommentReply and createPostAnswered, with the commenter as
     * sender; the three differ only in their event ids.
     */
    private fun createCommentMentioned(
        eventId: Int,
        subEventId: Int,
        remoteMessageData: Map<String, String>,
        timestamp: Long
    ) = FcmNotificationEntity(
        eventId = eventId,
        subEventId = subEventId,
        fromUserIdOrNull = getString(remoteMessageData, "commenterId"),
        fromUserNameOrNull = getString(remoteMessageData, "commenterName"),
        postIdOrNull = getString(remoteMessageData, "postKey"),
        postTitleOrNull = getString(remoteMessageData, "postTitle"),
        commentIdOrNull = getString(remoteMessageData, "commentId"),
        timestamp = timestamp
    )

    private fun createCommentReply(
        eventId: Int,
        subEventId: Int,
        remoteMessageData: Map<String, String>,
        timestamp: Long
    ) = FcmNotificationEntity(
        eventId = eventId,
        subEventId = subEventId,
        fromUserIdOrNull = getString(remoteMessageData, "commenterId"),
        fromUserNameOrNull = getString(remoteMessageData, "commenterName"),
        postIdOrNull = getString(remoteMessageData, "postKey"),
        postTitleOrNull = getString(remoteMessageData, "postTitle"),
        commentIdOrNull = getString(remoteMessageData, "commentId"),
        timestamp = timestamp
    )

    /**
     * The post creator is the sender, and no commentId is read, so a message without one still
     * maps.
     */
    private fun createPostMentioned(
        eventId: Int,
        subEventId: Int,
        remoteMessageData: Map<String, String>,
        timestamp: Long
    ) = FcmNotificationEntity(
        eventId = eventId,
        subEventId = subEventId,
        fromUserIdOrNull = getString(remoteMessageData, "postCreatorId"),
        fromUserNameOrNull = getString(remoteMessageData, "postCreatorName"),
        postIdOrNull = getString(remoteMessageData, "postKey"),
        postTitleOrNull = getString(remoteMessageData, "postTitle"),
        timestamp = timestamp
    )

    /**
     * The text of the up-voted comment is stored in replyTextOrNull, the same field
     * createFollowerCommented fills from commentText.
     */
    private fun createCommentUpVote(
        eventId: Int,
        subEventId: Int,
        remoteMessageData: Map<String, String>,
        timestamp: Long
    ) = FcmNotificationEntity(
        eventId = eventId,
        subEventId = subEventId,
        fromUserIdOrNull = getString(remoteMessageData, "upvoterId"),
        fromUserNameOrNull = getString(remoteMessageData, "upvoterName"),
        postIdOrNull = getString(remoteMessageData, "postKey"),
        postTitleOrNull = getString(remoteMessageData, "postTitle"),
        commentIdOrNull = getString(remoteMessageData, "commentId"),
        replyTextOrNull = getString(remoteMessageData, "commentText"),
        timestamp = timestamp
    )

    /**
     * The upvoter is the sender, and only post keys follow; unlike createCommentUpVote, no comment
     * id or text is required.
     */
    private fun createPostUpVote(
        eventId: Int,
        subEventId: Int,
        remoteMessageData: Map<String, String>,
        timestamp: Long
    ) = FcmNotificationEntity(
        eventId = eventId,
        subEventId = subEventId,
        fromUserIdOrNull = getString(remoteMessageData, "upvoterId"),
        fromUserNameOrNull = getString(remoteMessageData, "upvoterName"),
        postIdOrNull = getString(remoteMessageData, "postKey"),
        postTitleOrNull = getString(remoteMessageData, "postTitle"),
        timestamp = timestamp
    )

    private fun createPostAnswered(
        eventId: Int,
        subEventId: Int,
        remoteMessageData: Map<String, String>,
        timestamp: Long
    ) = FcmNotificationEntity(
        eventId = eventId,
        subEventId = subEventId,
        fromUserIdOrNull = getString(remoteMessageData, "commenterId"),
        fromUserNameOrNull = getString(remoteMessageData, "commenterName"),
        postIdOrNull = getString(remoteMessageData, "postKey"),
        postTitleOrNull = getString(remoteMessageData, "postTitle"),
        commentIdOrNull = getString(remoteMessageData, "commentId"),
        timestamp = timestamp
    )

    private fun createFollowerPosted(
        eventId: Int,
        subEventId: Int,
        remoteMessageData: Map<String, String>,
        timestamp: Long
    ) = FcmNotificationEntity(
        eventId = eventId,
        subEventId = subEventId,
        fromUserIdOrNull = getString(remoteMessageData, "postCreatorId"),
        fromUserNameOrNull = getString(remoteMessageData, "postCreatorName"),
        postIdOrNull = getString(remoteMessageData, "postKey"),
        postTitleOrNull = getString(remoteMessageData, "postTitle"),
        timestamp = timestamp
    )

    private fun createFollowerCommented(
        eventId: Int,
        subEventId: Int,
        remoteMessageData: Map<String, String>,
        timestamp: Long
    ) = FcmNotificationEntity(
        eventId = eventId,
        subEventId = subEventId,
        fromUserIdOrNull = getString(remoteMessageData, "commenterId"),
        fromUserNameOrNull = getString(remoteMessageData, "commenterName"),
        postIdOrNull = getString(remoteMessageData, "postKey"),
        postTitleOrNull = getString(remoteMessageData, "postTitle"),
        commentIdOrNull = getString(remoteMessageData, "commentId"),
        replyTextOrNull = getString(remoteMessageData, "commentText"),
        timestamp = timestamp
    )

    /**
     * getString has already rejected blank values, but the value is not trimmed, so " 7" passes
     * that check and then fails in toInt with NumberFormatException.
     */
    @Throws(FcmMessageDataNotParsableException::class, NumberFormatException::class)
    internal fun getInt(data: Map<String, String>, key: String): Int = getString(data, key).toInt()

    @Throws(FcmMessageDataNotParsableException::class)
    internal fun getString(data: Map<String, String>, key: String): String {
        // An absent key fails with an exception that names the key, which is where a malformed
        // message shows up.
        val value = data[key] ?: throw FcmMessageDataNotParsableException(
            key,
            " must not be null! Value not found in map."
        )
        // isBlank rejects both "" and whitespace-only values such as "  "; any other value is
        // returned exactly as sent.
        if (value.isBlank()) {
            throw FcmMessageDataNotParsableException(key, " must not be empty")
        }
        return value
    }
}
