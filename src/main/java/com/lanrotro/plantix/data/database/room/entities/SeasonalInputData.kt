package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import androidx.room.Relation

/**
 * An amount of one fertilizer, with the fertilizer's name.
 */
data class SeasonalInputData(
    @ColumnInfo("fertilizer_id")
    val id: String,
    @ColumnInfo("amount")
    val amount: Double,
    @Relation(parentColumn = "fertilizer_id", entityColumn = "id", entity = FertilizerEntity::class, projection = ["name"])
    val fertilizerName: String,
)
