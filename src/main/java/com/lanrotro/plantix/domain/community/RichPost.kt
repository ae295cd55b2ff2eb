package com.lanrotro.plantix.domain.community

/**
 * A post together with its creator's profile and the current user's vote on it.
 */
data class RichPost(
    val post: Post,
    val creator: UserProfile,
    val postVote: MyVote,
)
