/*
 * Room row in the dukaan_product_offers_summary table with one product's price range, offer count
 * and currency, keyed by dukaanProductId and usable directly as DukaanProductAdviceOffers.
 */
package com.lanrotro.plantix.data.database.room.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.lanrotro.plantix.domain.plant_protection.DukaanProductAdviceOffers

@Entity(
    tableName = "dukaan_product_offers_summary",
)
data class DukaanProductOffersSummaryEntity(
    @PrimaryKey
    val dukaanProductId: String,
    override val lowestPrice: Double,
    override val highestPrice: Double,
    override val offerCount: Int,
    override val currencyCode: String,
) : DukaanProductAdviceOffers
