package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "post")
data class PostEntity(
    @PrimaryKey
    val key: String,
    @ColumnInfo("creator")
    val creator: String,
    @ColumnInfo("title")
    val title: String,
    @ColumnInfo("text")
    val text: String,
    @ColumnInfo("tags")
    val tags: List<String>,
    @ColumnInfo("upvote_count")
    val upvoteCount: Int,
    @ColumnInfo("downvote_count")
    val downvoteCount: Int,
    @ColumnInfo("is_deleted")
    val isDeleted: Boolean,
    @ColumnInfo("solving_comments")
    val solvingComments: List<String>,
    @ColumnInfo("view_count")
    val viewCount: Int,
    @ColumnInfo("video_url")
    val videoUrls: List<String>?,
    @ColumnInfo("created_at_millis")
    val createdAt: Long,
    @ColumnInfo("synced_at_millis")
    val syncedAt: Long,
) {
    /**
     * Only these four fields change. Key, counts, timestamps and syncedAt carry over.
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
     * The counts are replaced outright, not added to, so callers pass totals.
     */
    fun updateVoteCounts(upvotes: Int, downvotes: Int): PostEntity {
        return copy(
            upvoteCount = upvotes,
            downvoteCount = downvotes
        )
    }
}
