/*
 * Pure vote arithmetic with no shared state, so every method can run on any thread. A vote value
 * is -1, 0 or 1. getVoteValue turns a button press into the new value, and the count methods apply
 * the up or down delta between the old and new value to a stored count. Each count method first
 * calls checkValidVoteValue.
 */
package com.lanrotro.plantix.domain.community;

import androidx.annotation.AnyThread;

public class VoteValueHelper {

    @AnyThread
    public static int getUpvoteCount(int voteCount, int currentVoteStatus, int newVoteValue) {
        checkValidVoteValue(currentVoteStatus);
        checkValidVoteValue(newVoteValue);
        // A count of 0 with a recorded upvote is treated as no earlier vote. Undoing from 1 to 0
        // then yields 0 instead of -1.
        if (voteCount == 0 && currentVoteStatus == 1) {
            currentVoteStatus = 0;
        }
        int delta = getUpvDelta(currentVoteStatus, newVoteValue);
        return voteCount + delta;
    }

    @AnyThread
    public static int getDownvoteCount(int voteCount, int currentVoteStatus, int newVoteValue) {
        checkValidVoteValue(currentVoteStatus);
        checkValidVoteValue(newVoteValue);
        // Same guard for downvotes: from count 0, current -1 and new 0, the delta is 0, not -1.
        if (voteCount == 0 && currentVoteStatus == -1) {
            currentVoteStatus = 0;
        }
        int delta = getDownDelta(currentVoteStatus, newVoteValue);
        return voteCount + delta;
    }

    @AnyThread
    public static int getUpvDelta(int currentVoteStatus, int newVoteValue) {
        // Only the positive part of each value counts: 1 to -1 gives 0 - 1 = -1, and -1 to 1 gives
        // 1 - 0 = 1.
        return Math.max(0, newVoteValue) - Math.max(0, currentVoteStatus);
    }

    @AnyThread
    public static int getDownDelta(int currentVoteStatus, int newVoteValue) {
        // Mirrors getUpvDelta on the negative part with the sign flipped, so a new downvote adds:
        // 0 to -1 gives 0 - (-1) = 1.
        return Math.min(0, currentVoteStatus) - Math.min(0, newVoteValue);
    }

    @AnyThread
    public static int getVoteValue(MyVote vote, boolean pressedUpvote) {
        // Pressing the button that matches the current vote clears it; pressing the other one
        // switches straight to that side.
        if ((vote.isUpvoted() && pressedUpvote) || (vote.isDownvoted() && !pressedUpvote)) {
            // undo
            return 0;
        } else if (pressedUpvote) {
            return 1;
        } else {
            return -1;
        }
    }

    public static void checkValidVoteValue(int newVoteValue) {
        if (newVoteValue < -1 || newVoteValue > 1) {
            throw new IllegalArgumentException("Illegal vote value set. Value: " + newVoteValue);
        }
    }
}
