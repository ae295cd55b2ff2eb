package com.lanrotro.plantix.domain.dukaan

/**
 * A product's like count and whether the user likes it.
 */
interface DukaanProductLike {
    val productId: String
    val likesCount: Int
    val likedByUser: Boolean
}
