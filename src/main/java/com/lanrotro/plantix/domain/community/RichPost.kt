package com.lanrotro.plantix.domain.community

/**
 * A post together with its creator's profile and the current user's vote on it.
 */
data class RichPost(
    val post: Post,
    val creator: UserProfile,
    val postVote: MyVote,
) {
    // Equality uses only the post, so the feed drops a post that two loads return.
    override fun equals(other: Any?) = other is RichPost && post == other.post
    override fun hashCode() = post.hashCode()
}
