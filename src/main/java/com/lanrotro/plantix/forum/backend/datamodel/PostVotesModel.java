/*
 * Names the POST_VOTES reference and exposes its upvotes and downvotes children as string-keyed
 * maps of Long values.
 */
package com.lanrotro.plantix.forum.backend.datamodel;

import java.util.Map;

public interface PostVotesModel {
    String REFERENCE = "POST_VOTES";
    String CHILD_UPVOTES = "upvotes";
    String CHILD_DOWNVOTES = "downvotes";

    Map<String, Long> getUpvotes();

    Map<String, Long> getDownvotes();
}
