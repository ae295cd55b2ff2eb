/*
 * Holds a user's reputation points split by source, read through getters, with only total
 * settable. The @Exclude getters derive sums from the stored parts and stay out of the mapped
 * properties, so those sums are never written back.
 */
package com.lanrotro.plantix.forum.backend.user;

import com.google.firebase.database.Exclude;
import com.lanrotro.plantix.forum.backend.datamodel.UserReputationModel;

@SuppressWarnings({"CanBeFinal", "WeakerAccess"})
public class UserReputation implements UserReputationModel {

    private int commentUpvote;
    private int commentDownvote;
    private int postUpvote;
    private int postDownvote;
    private int postDownvoteDone;
    private int postMarkedAsSolved;
    private int solvingAnswer;
    private int total;

    public UserReputation() {}

    public int getCommentUpvote() {
        return commentUpvote;
    }

    public int getCommentDownvote() {
        return commentDownvote;
    }

    public int getPostUpvote() {
        return postUpvote;
    }

    public int getPostDownvote() {
        return postDownvote;
    }

    public int getPostDownvoteDone() {
        return postDownvoteDone;
    }

    public int getPostMarkedAsSolved() {
        return postMarkedAsSolved;
    }

    public int getSolvingAnswer() {
        return solvingAnswer;
    }

    public int getTotal() {
        return total;
    }

    @Exclude
    public int getPostVotePoints() {
        // Adds postDownvote rather than subtracting it, so the result is exactly the stored values
        // summed: 4 and 1 give 5, while 4 and -1 give 3.
        return postUpvote + postDownvote;
    }

    @Exclude
    public int getCommentVotePoints() {
        return commentUpvote + commentDownvote;
    }

    @Exclude
    public int getAllVotesPoints() {
        // Example: 5 post points, 2 comment points and a postDownvoteDone of 1 give 8.
        return getPostVotePoints() + getCommentVotePoints() + postDownvoteDone;
    }

    @Exclude
    public int getAllMarksPoints() {
        return postMarkedAsSolved + solvingAnswer;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
