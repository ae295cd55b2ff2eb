package com.lanrotro.plantix.domain.community

/**
 * The profile image url of one user.
 */
interface ProfileImage {
    val userId: String
    val imageUrl: String?
}
