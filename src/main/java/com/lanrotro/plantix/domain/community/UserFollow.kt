package com.lanrotro.plantix.domain.community

/**
 * Whether the current user follows another one.
 */
interface UserFollow {
    val isFollowing: Boolean
}
