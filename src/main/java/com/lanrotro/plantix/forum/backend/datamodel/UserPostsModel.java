/*
 * Names the USER_POSTS reference and exposes its posts child as a string-keyed map of Long values.
 */
package com.lanrotro.plantix.forum.backend.datamodel;

import java.util.Map;

public interface UserPostsModel {
    String REFERENCE = "USER_POSTS";
    String CHILD_POSTS = "posts";


    Map<String, Long> getPosts();


}
