package com.lanrotro.plantix.data.database.room.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * When the user last opened a product (epoch millis).
 */
@Entity(tableName = "dukaan_recently_viewed_product_table")
data class DukaanProductRecentlyViewedEntity(
    @PrimaryKey
    val productId: String,
    val date: Long,
)
