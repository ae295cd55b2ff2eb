package com.lanrotro.plantix.domain.community

/**
 * Only a user's uid, name and image, e.g. for tagging users in a post.
 */
interface UserProfileMinimal {
    val uid: String
    val name: String
    val imageUrl: String?
}
