/*
 * Stores one video of a cached shop product under the DukaanProductVideo interface.
 */
package com.lanrotro.plantix.data.database.room.entities

import androidx.room.Entity
import com.lanrotro.plantix.domain.dukaan.DukaanProductVideo
import com.lanrotro.plantix.domain.dukaan.DukaanProductVideoType

/**
 * The key on productId and url holds each video URL once per product.
 */
@Entity(tableName = "dukaan_product_video_table", primaryKeys = ["productId", "url"])
data class DukaanProductVideoEntity(
    override val productId: String,
    override val type: DukaanProductVideoType,
    override val url: String,
    override val durationSeconds: Long,
    override val thumbnailUrl: String?,
    override val title: String?,
    override val label: String?,
    override val order: Int,
) : DukaanProductVideo
