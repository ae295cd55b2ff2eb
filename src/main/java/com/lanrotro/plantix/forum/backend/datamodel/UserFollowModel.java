/*
 * Names the USER_FOLLOW reference with its following and followers children.
 */
package com.lanrotro.plantix.forum.backend.datamodel;

public interface UserFollowModel {
    String REFERENCE = "USER_FOLLOW";
    String CHILD_FOLLOWING = "following";
    String CHILD_FOLLOWERS = "followers";



}
