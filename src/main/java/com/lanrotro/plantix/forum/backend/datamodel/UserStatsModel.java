/*
 * Counter key names and int getters for the USER_STATS reference. Every CHILD_ constant is paired
 * with the getter of the same name; for example, CHILD_POST_VIEW_COUNT is "postViewCount" and is
 * read by getPostViewCount. The counts cover views, votes on posts and comments, post and comment
 * totals, follows and users reached.
 */
package com.lanrotro.plantix.forum.backend.datamodel;

public interface UserStatsModel {
    String REFERENCE = "USER_STATS";

    String CHILD_POST_VIEW_COUNT = "postViewCount";
    String CHILD_COMMENT_VIEW_COUNT = "commentViewCount";
    String CHILD_PROFILE_VIEW_COUNT = "profileViewCount";

    String CHILD_COMMENT_UPVOTES = "commentUpvotes";
    String CHILD_COMMENT_DOWNVOTES = "commentDownvotes";

    String CHILD_POST_UPVOTES = "postUpvotes";

    String CHILD_POST_DOWNVOTES = "postDownvotes";

    String CHILD_COMMENT_COUNT = "commentCount";

    String CHILD_POST_COUNT = "postCount";

    String CHILD_FOLLOWER_COUNT = "followerCount";

    String CHILD_FOLLOWING_COUNT = "followingCount";

    String CHILD_USERS_REACHED = "usersReached";

    int getPostViewCount();

    int getCommentViewCount();

    int getProfileViewCount();

    int getCommentUpvotes();

    int getCommentDownvotes();

    int getPostUpvotes();

    int getPostDownvotes();

    int getCommentCount();

    int getPostCount();

    int getFollowerCount();

    int getFollowingCount();

    int getUsersReached();
}
