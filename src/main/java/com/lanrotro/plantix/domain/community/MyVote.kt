package com.lanrotro.plantix.domain.community

/**
 * The current user's vote on one post or comment.
 */
interface MyVote {
    val itemKey: String
    val userId: String
    val isUpvoted: Boolean
    val isDownvoted: Boolean
}
