/*
 * Room row for one shop's offer on one product, keyed by the shopId and productId pair, with each
 * of those columns also indexed separately. syncedAt is stored but not part of
 * DukaanShopProductOffer.
 */
package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.lanrotro.plantix.domain.dukaan.DukaanShopProductOffer

@Entity(
    tableName = "dukaan_variant_offers",
    primaryKeys = [
        "shopId",
        "productId"
    ]
)
data class DukaanVariantOfferEntity(
    @ColumnInfo(index = true)
    override val shopId: Int,
    @ColumnInfo(index = true)
    override val productId: String,
    override val quantity: String,
    override val price: Double,
    val syncedAt: Long,
) : DukaanShopProductOffer
