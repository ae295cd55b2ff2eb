/*
 * Room query row pairing a fertilizer_id and amount with the name Room fills from the
 * FertilizerEntity whose id matches (via @Relation), seen as a FertilizationScheme.Fertilizer.
 */
package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import androidx.room.Relation
import com.lanrotro.plantix.domain.fertilizer.FertilizationScheme

/**
 * An amount of one fertilizer, with the fertilizer's name.
 */
data class SeasonalInputData(
    @ColumnInfo("fertilizer_id")
    val id: String,
    @ColumnInfo("amount")
    override val amount: Double,
    @Relation(parentColumn = "fertilizer_id", entityColumn = "id", entity = FertilizerEntity::class, projection = ["name"])
    override val fertilizerName: String,
) : FertilizationScheme.Fertilizer {
    /**
     * The interface's id is simply the fertilizer_id column.
     */
    override val fertilizerId: String
        get() = id
}
