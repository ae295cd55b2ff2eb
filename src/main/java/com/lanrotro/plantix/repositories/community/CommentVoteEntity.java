/*
 * Stores one user's vote on one comment. The constructor checks that the comment key and user id
 * are non-empty and that the vote lies between -1 and 1. Up- and down-vote state is derived from
 * the vote's sign.
 */
package com.lanrotro.plantix.repositories.community;

import com.lanrotro.plantix.util.FcmExecutors;
import com.lanrotro.plantix.data.util.EntityDistinctUtil;
import com.lanrotro.plantix.domain.MyVote;

public class CommentVoteEntity implements MyVote {

    public static final EntityDistinctUtil.Callback<CommentVoteEntity> DISTINCT_CALLBACK = new EntityDistinctUtil.Callback<CommentVoteEntity>() {

        @Override
        public boolean areContentsTheSame(CommentVoteEntity oldItem, CommentVoteEntity newItem) {
            // Votes are compared by their upvoted and downvoted flags, not by the raw number, so
            // any two positive values count as equal.
            return oldItem.userId.equals(newItem.userId) &&
                    oldItem.commentKey.equals(newItem.commentKey) &&
                    oldItem.isUpvoted() == newItem.isUpvoted() &&
                    oldItem.isDownvoted() == newItem.isDownvoted();
        }
    };

    public String commentKey;

    public String userId;

    // 1 is upvoted, -1 is downvoted
    public int vote = 0;

    public long syncedAt;

    /**
     * Not set by the constructor, so it stays 0 on new instances.
     */
    public int id;

    public CommentVoteEntity(String commentKey, String userId, int vote, long syncedAt) {
        FcmExecutors.notEmpty(commentKey, "String must not be empty!");
        this.commentKey = commentKey;
        FcmExecutors.notEmpty(userId, "String must not be empty!");
        this.userId = userId;
        // Checks the vote against the range -1 to 1 before assigning it.
        FcmExecutors.interval(vote, -1, 1);
        this.vote = vote;
        this.syncedAt = syncedAt;
    }

    public int getVote() {
        return this.vote;
    }

    @Override
    public String getItemKey() {
        return commentKey;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public boolean isUpvoted() {
        // For example, a vote of 1 gives true, while 0 gives false here and in isDownvoted,
        // meaning no vote.
        return vote > 0;
    }

    @Override
    public boolean isDownvoted() {
        return vote < 0;
    }
}
