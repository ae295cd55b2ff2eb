/*
 * Holds a user's activity counts (votes, posts, comments, followers, views and reach) behind
 * getters. The follower and following getters clamp a negative stored count to 0, report it
 * through CatchedExceptionHandler and write 0 back into the field. The @Exclude getters sum post
 * and comment votes without being mapped as properties, and toString prints every raw field on its
 * own line.
 */
package com.lanrotro.plantix.forum.backend.user;

import com.google.firebase.database.Exclude;
import com.lanrotro.plantix.forum.backend.datamodel.UserStatsModel;
import com.lanrotro.plantix.forum.firebase.crash.CatchedExceptionHandler;

@SuppressWarnings("unused")
public final class UserStatistics implements UserStatsModel {

    private int postUpvotes;
    private int postDownvotes;
    private int commentUpvotes;
    private int commentDownvotes;
    private int postCount;
    private int commentCount;
    private int followerCount;
    private int followingCount;
    private int postViewCount;
    private int commentViewCount;
    private int profileViewCount;
    private int usersReached;

    public UserStatistics() {}

    public int getPostUpvotes() {
        return postUpvotes;
    }

    public int getPostDownvotes() {
        return postDownvotes;
    }

    public int getCommentUpvotes() {
        return commentUpvotes;
    }

    public int getCommentDownvotes() {
        return commentDownvotes;
    }

    public int getPostCount() {
        return postCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getFollowerCount() {
        // Writing 0 back means only the first read reports; later reads see 0 and skip the report.
        // A stored count of -3 returns 0.
        if (followerCount < 0) {
            CatchedExceptionHandler.printAndReport(
                    new IllegalStateException("Negative Follower count! Will return 0 instead.")
            );
            followerCount = 0;
        }
        return followerCount;
    }

    public int getFollowingCount() {
        // Same clamp as for followers: the field itself is reset, so toString shows 0 only after
        // this getter has run.
        if (followingCount < 0) {
            CatchedExceptionHandler.printAndReport(
                    new IllegalStateException("Negative Following count! Will return 0 instead.")
            );
            followingCount = 0;
        }
        return followingCount;
    }

    public int getPostViewCount() {
        return postViewCount;
    }

    public int getCommentViewCount() {
        return commentViewCount;
    }

    public int getProfileViewCount() {
        return profileViewCount;
    }

    public int getUsersReached() {
        return usersReached;
    }

    @Exclude
    public int getUpvotesAll() {
        // Goes through the getters rather than the fields: 6 post upvotes and 2 comment upvotes
        // give 8.
        return getPostUpvotes() + getCommentUpvotes();
    }

    @Exclude
    public int getDownvotesAll() {
        return getPostDownvotes() + getCommentDownvotes();
    }

    @Override
    public String toString() {
        // Reads the fields directly, so a negative follower or following count appears here
        // unchanged until its getter has reset it.
        return "UserStatistics{" +
                "\npostUpvotes=" + postUpvotes +
                "\n, postDownvotes=" + postDownvotes +
                "\n, commentUpvotes=" + commentUpvotes +
                "\n, commentDownvotes=" + commentDownvotes +
                "\n, postCount=" + postCount +
                "\n, commentCount=" + commentCount +
                "\n, followerCount=" + followerCount +
                "\n, followingCount=" + followingCount +
                "\n, postViewCount=" + postViewCount +
                "\n, commentViewCount=" + commentViewCount +
                "\n, profileViewCount=" + profileViewCount +
                "\n, usersReached=" + usersReached +
                "\n}";
    }
}
