package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A community comment: on a post, or (with a parent comment key) a reply to a comment.
 */
@Entity(tableName = "comment")
data class CommentEntity(
    @PrimaryKey
    @ColumnInfo("key")
    val key: String,
    @ColumnInfo("creator_uid")
    val creatorUid: String,
    @ColumnInfo("post_key")
    val postKey: String?,
    @ColumnInfo("parent_comment_key")
    val parentCommentKey: String?,
    @ColumnInfo("text")
    val text: String,
    @ColumnInfo("upvote_ctn")
    val upvoteCtn: Int,
    @ColumnInfo("downvote_ctn")
    val downvoteCtn: Int,
    @ColumnInfo("view_ctn")
    val viewCtn: Int,
    @ColumnInfo("sub_comment_ctn")
    val subCommentCtn: Int,
    @ColumnInfo("is_answer")
    val isAnswer: Boolean,
    @ColumnInfo("deleted")
    val deleted: Boolean,
    @ColumnInfo("created_at")
    val createdAt: Long,
    @ColumnInfo("synced_at")
    val syncedAt: Long,
) {
    fun updateCommentText(text: String, syncedAt: Long): CommentEntity = copy(text = text, syncedAt = syncedAt)

    fun updateSyncedAt(syncedAt: Long): CommentEntity = copy(syncedAt = syncedAt)

    /**
     * The counts are replaced outright, not added to, so callers pass totals.
     */
    fun updateVoteCounts(upvotes: Int, downvotes: Int): CommentEntity = copy(upvoteCtn = upvotes, downvoteCtn = downvotes)
}
