package com.lanrotro.plantix.domain.community

/**
 * A comment together with its creator's profile.
 */
data class UserPostComment(
    val userProfile: UserProfile,
    val comment: Comment,
)
