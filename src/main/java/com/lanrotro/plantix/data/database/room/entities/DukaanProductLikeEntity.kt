package com.lanrotro.plantix.data.database.room.entities

import androidx.room.Entity

/**
 * Whether a user likes a product; one row per product and user.
 */
@Entity(tableName = "dukaan_product_like_table", primaryKeys = ["productId", "userId"])
data class DukaanProductLikeEntity(
    val productId: String,
    val userId: String,
    val isLiked: Boolean,
)
