package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import androidx.room.Relation

/**
 * A scheme with its application weeks and seasonal amounts.
 */
data class FertilizerSchemeData(
    @ColumnInfo("id")
    val id: Int,
    @ColumnInfo("selected")
    val selected: Boolean,
    @ColumnInfo("unit")
    val npkUnit: String,
    @Relation(parentColumn = "id", entityColumn = "scheme_id", entity = ScheduledInputEntity::class)
    val scheduledInputs: List<ScheduleInputData>,
    @Relation(parentColumn = "id", entityColumn = "scheme_id", entity = SeasonalFertilizerEntity::class)
    val seasonalInputs: List<SeasonalInputData>,
)
