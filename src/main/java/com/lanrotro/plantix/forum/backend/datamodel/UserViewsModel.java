/*
 * Names the USER_VIEWS reference with its posts, comments and profile children.
 */
package com.lanrotro.plantix.forum.backend.datamodel;

public interface UserViewsModel {
    String REFERENCE = "USER_VIEWS";

    String CHILD_POSTS = "posts";
    String CHILD_COMMENTS = "comments";
    String CHILD_PROFILE = "profile";
}
