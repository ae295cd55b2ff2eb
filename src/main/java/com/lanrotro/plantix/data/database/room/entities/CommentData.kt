/*
 * Room loads a comment row together with every image and text link whose comment_key equals its
 * key, and the getters expose that row through the Comment interface.
 */
package com.lanrotro.plantix.data.database.room.entities

import androidx.room.Embedded
import androidx.room.Relation
import com.lanrotro.plantix.data.util.EntityDistinctUtil
import com.lanrotro.plantix.domain.community.Comment

/**
 * A comment with its images and text links.
 */
data class CommentData(
    @Embedded
    val comment: CommentEntity,
    @Relation(parentColumn = "key", entityColumn = "comment_key")
    override val images: List<CommentImageEntity>,
    @Relation(parentColumn = "key", entityColumn = "comment_key")
    override val textLinks: List<CommentTextLinkEntity>,
) : Comment {
    override val key: String get() = comment.key
    /**
     * A null post key comes out as an empty string, so this is never null.
     */
    val postKey: String get() = comment.postKey.orEmpty()
    override val creator: String get() = comment.creatorUid
    override val text: String get() = comment.text
    override val createdAt: Long get() = comment.createdAt
    override val isAnswer: Boolean get() = comment.isAnswer
    override val upvoteCount: Int get() = comment.upvoteCtn
    override val downvoteCount: Int get() = comment.downvoteCtn

    companion object {
        /** Only a change of the row, its images or its links counts. */
        @JvmField
        val DISTINCT_CALLBACK = object : EntityDistinctUtil.Callback<CommentData>() {
            // Data class equality compares every column of the row, sync time and counts included.
            // It compares both lists element by element, so a reordered list also counts as a
            // change.
            override fun areContentsTheSame(oldItem: CommentData, newItem: CommentData): Boolean = oldItem == newItem
        }
    }
}
