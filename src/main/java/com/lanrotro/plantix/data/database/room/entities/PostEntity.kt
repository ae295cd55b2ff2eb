/*
 * Defines the row stored in the post table, with key as the primary key and explicit column names.
 * Both helpers return modified copies instead of changing this instance. Key, creator, view count
 * and both timestamps stay untouched by either helper.
 */
package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "post")
data class PostEntity(
    @PrimaryKey
    val key: String,
    @ColumnInfo("creator_uid")
    val creator: String,
    @ColumnInfo("title")
    val title: String,
    @ColumnInfo("text")
    val text: String,
    @ColumnInfo("tags")
    val tags: List<String>,
    @ColumnInfo("upvote_ctn")
    val upvoteCount: Int,
    @ColumnInfo("downvote_ctn")
    val downvoteCount: Int,
    @ColumnInfo("deleted")
    val isDeleted: Boolean,
    @ColumnInfo("solve_comments")
    val solvingComments: List<String>,
    @ColumnInfo("view_ctn")
    val viewCount: Int,
    @ColumnInfo("video_urls")
    val videoUrls: List<String>?,
    @ColumnInfo("created_at")
    val createdAt: Long,
    @ColumnInfo("synced_at")
    val syncedAt: Long,
) {
    /**
     * Only the editable content changes; votes, the deletion flag, solving comments and syncedAt
     * keep their current values.
     */
    fun copyWithUpdated(
        title: String,
        text: String,
        tags: List<String>,
        videoUrls: List<String>?,
    ): PostEntity {
        return copy(
            title = title,
            text = text,
            tags = tags,
            videoUrls = videoUrls,
        )
    }

    /**
     * Overwrites both counters with absolute values rather than adding to them; e.g. upvotes 5 and
     * downvotes 1 store exactly 5 and 1.
     */
    fun updateVoteCounts(upvotes: Int, downvotes: Int): PostEntity {
        return copy(
            upvoteCount = upvotes,
            downvoteCount = downvotes
        )
    }
}
