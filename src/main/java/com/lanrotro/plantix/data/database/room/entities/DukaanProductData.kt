package com.lanrotro.plantix.data.database.room.entities

import androidx.room.Embedded
import androidx.room.Relation

/**
 * A cached product with its videos and its like rows.
 */
data class DukaanProductData(
    @Embedded
    val product: DukaanProductEntity,
    @Relation(parentColumn = "id", entityColumn = "productId")
    val videos: List<DukaanProductVideoEntity>,
    @Relation(parentColumn = "id", entityColumn = "productId")
    val likes: List<DukaanProductLikeEntity>,
)
