package com.lanrotro.plantix.repositories.community;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.lanrotro.plantix.util.FcmExecutors;
import com.lanrotro.plantix.data.util.EntityDistinctUtil;
import com.lanrotro.plantix.domain.MyVote;

/**
 * The unique pair index is what makes the IGNORE insert in PostDao.upsertPostVote report CONFLICT
 * for a second vote by the same user on the same post.
 */
@Entity(
        tableName = "post_vote",
        indices = {
                @Index("user_id"),
                @Index(value = {"user_id", "post_key"}, unique = true)
        }
)
public class PostVoteEntity implements MyVote {

    // id and syncedAt are ignored, so a resync that changes nothing but the timestamp counts as
    // the same vote.
    public static final EntityDistinctUtil.Callback<PostVoteEntity> DISTINCT_CALLBACK = new EntityDistinctUtil.Callback<PostVoteEntity>() {
        @Override
        public boolean areContentsTheSame(PostVoteEntity oldItem, PostVoteEntity newItem) {
            return  oldItem.userId.equals(newItem.userId)
                    && oldItem.postKey.equals(newItem.postKey)
                    && oldItem.isUpvoted() == newItem.isUpvoted()
                    && oldItem.isDownvoted() == newItem.isDownvoted();

        }
    };

    // The constructor leaves this at 0, so Room assigns a new id on insert.
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public int id;

    @NonNull
    @ColumnInfo(name = "user_id")
    public String userId;

    @NonNull
    @ColumnInfo(name = "post_key")
    public String postKey;

    @ColumnInfo(name = "vote")
    public int vote = 0;

    @ColumnInfo(name = "synced_at")
    public long syncedAt;

    public PostVoteEntity(@NonNull String postKey, @NonNull String userId, int vote, long syncedAt) {
        FcmExecutors.notEmpty(postKey, "String must not be empty!");
        this.postKey = postKey;
        FcmExecutors.notEmpty(userId, "String must not be empty!");
        this.userId = userId;
        // The vote is checked against -1..1: 1 reads as upvoted, -1 as downvoted, and 0 as
        // neither.
        FcmExecutors.interval(vote, -1, 1);
        this.vote = vote;
        this.syncedAt = syncedAt;
    }

    public int getVote() {
        return vote;
    }

    @Override
    public String getItemKey() {
        return postKey;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public boolean isUpvoted() {
        return vote > 0;
    }

    @Override
    public boolean isDownvoted() {
        return vote < 0;
    }
}
