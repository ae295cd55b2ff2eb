package com.lanrotro.plantix.data.database.room.entities

import androidx.room.Embedded
import androidx.room.Relation
import com.lanrotro.plantix.domain.dukaan.DukaanProductLike

/**
 * A like row with the product it belongs to, for the product's like count (0 without the product).
 */
data class DukaanProductLikeData(
    @Embedded
    val like: DukaanProductLikeEntity,
    @Relation(parentColumn = "productId", entityColumn = "id")
    val product: DukaanProductEntity?,
) : DukaanProductLike {
    override val productId: String get() = like.productId
    override val likesCount: Int get() = product?.likeCount ?: 0
    override val likedByUser: Boolean get() = like.isLiked
}
