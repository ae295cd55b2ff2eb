/*
 * Names the COMMENT_VOTES reference and its separate upvotes and downvotes children.
 */
package com.lanrotro.plantix.forum.backend.datamodel;

public interface CommentVotesModel {

    String REFERENCE = "COMMENT_VOTES";

    String CHILD_UPVOTES = "upvotes";
    String CHILD_DOWNVOTES = "downvotes";


}
