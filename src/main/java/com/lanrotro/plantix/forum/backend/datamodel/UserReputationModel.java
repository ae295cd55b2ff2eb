/*
 * Key names and int getters for the USER_REP reference. Total is kept as its own child next to the
 * separate vote and solved counts, and each getter reads the child whose value matches its name.
 */
package com.lanrotro.plantix.forum.backend.datamodel;

public interface UserReputationModel {
    String REFERENCE = "USER_REP";
    String CHILD_TOTAL = "total";

    String CHILD_POST_UPVOTE = "postUpvote";
    String CHILD_POST_DOWNVOTE = "postDownvote";


    String CHILD_POST_MARKED_SOLVED = "postMarkedAsSolved";

    String CHILD_COMMENT_UPVOTE = "commentUpvote";
    String CHILD_COMMENT_DOWNVOTE = "commentDownvote";

    /**
     * The stored key is "solvingAnswer", which getSolvingAnswer reads, so the value does not
     * follow this constant's own name.
     */
    String CHILD_COMMENT_MARKED_SOLVED = "solvingAnswer";

    String CHILD_POST_DOWNVOTE_DONE = "postDownvoteDone";

    int getTotal();

    int getSolvingAnswer();

    int getPostUpvote();

    int getPostDownvote();

    int getPostMarkedAsSolved();

    int getCommentUpvote();

    int getCommentDownvote();

    int getPostDownvoteDone();

}
