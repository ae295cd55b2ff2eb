/*
 * Stores the user's vote on a post and serves it as MyVote, taking the up and down flags from the
 * sign of vote. The unique index on post_key and user_id keeps one row per pair.
 */
package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.lanrotro.plantix.data.util.EntityDistinctUtil
import com.lanrotro.plantix.domain.community.MyVote

/**
 * The user's vote on a post (1 up, -1 down, 0 none); one row per post and user.
 */
@Entity(tableName = "post_vote", indices = [Index(value = ["post_key", "user_id"], unique = true)])
data class PostVoteEntity(
    @ColumnInfo("post_key")
    val postKey: String,
    @ColumnInfo("user_id")
    override val userId: String,
    @ColumnInfo("vote")
    val vote: Int,
    @ColumnInfo("synced_at")
    val syncedAt: Long,
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo("id")
    val id: Int = 0,
) : MyVote {
    override val itemKey: String get() = postKey

    /**
     * Any positive vote counts as up, and 0 gives neither flag.
     */
    override val isUpvoted: Boolean get() = vote > 0

    override val isDownvoted: Boolean get() = vote < 0

    companion object {
        /** The vote and its sync time decide a change. */
        @JvmField
        val DISTINCT_CALLBACK = object : EntityDistinctUtil.Callback<PostVoteEntity>() {
            // Compares only vote and syncedAt, so a row synced again with the same vote but a
            // newer time counts as changed.
            override fun areContentsTheSame(oldItem: PostVoteEntity, newItem: PostVoteEntity): Boolean =
                oldItem.vote == newItem.vote && oldItem.syncedAt == newItem.syncedAt
        }
    }
}
