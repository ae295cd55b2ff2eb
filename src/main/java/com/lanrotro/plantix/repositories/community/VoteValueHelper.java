/*
 * Works out how a post's upvote and downvote counters change when one user's vote moves between
 * -1, 0 and 1. It also works out which vote value a tap on up or down should produce, given the
 * user's current vote.
 */
package com.lanrotro.plantix.repositories.community;

import com.lanrotro.plantix.domain.MyVote;
import com.lanrotro.plantix.util.Require;

public class VoteValueHelper {
    public static int getUpvoteCount(int oldCount, int myOldVote, int myNewVote) {
        Require.interval(myOldVote, -1, 1);
        Require.interval(myNewVote, -1, 1);
        // For example, with oldCount 0, old vote 1 and new vote 0, the result would be -1;
        // treating the old vote as 0 keeps it at 0.
        if (oldCount == 0 && myOldVote == 1) {
            // Count is already zero, so the old upvote is not subtracted
            myOldVote = 0;
        }
        return oldCount + getUpvDelta(myOldVote, myNewVote);
    }

    public static int getDownvoteCount(int oldCount, int myOldVote, int myNewVote) {
        Require.interval(myOldVote, -1, 1);
        Require.interval(myNewVote, -1, 1);
        if (oldCount == 0 && myOldVote == -1) {
            // Count is already zero, so the old downvote is not subtracted
            myOldVote = 0;
        }
        return oldCount + getDownDelta(myOldVote, myNewVote);
    }

    public static int getUpvDelta(int oldVote, int newVote) {
        // Only the positive part of each vote counts, so old -1 to new 1 gives 1 - 0 = 1.
        return Math.max(0, newVote) - Math.max(0, oldVote);
    }

    public static int getDownDelta(int oldVote, int newVote) {
        // The order is reversed so that a new downvote adds: old 0 to new -1 gives 0 - (-1) = 1,
        // and old -1 to new 1 gives -1.
        return Math.min(0, oldVote) - Math.min(0, newVote);
    }

    public static int getVoteValue(MyVote oldVote, boolean isUpvote) {
        // Tapping the other direction switches the vote; for example, upvoted with isUpvote false
        // returns -1.
        if (oldVote.isUpvoted() && isUpvote || oldVote.isDownvoted() && !isUpvote) {
            // Already voted. No change.
            return 0;
        } else {
            return isUpvote? 1 : -1;
        }
    }
}
