package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import androidx.room.Relation
import com.lanrotro.plantix.domain.fertilizer.FertilizationScheme

/**
 * One application week with the fertilizer amounts applied in it.
 */
data class ScheduleInputData(
    @ColumnInfo("id")
    val id: Int,
    @ColumnInfo("week")
    override val week: Int,
    @Relation(parentColumn = "id", entityColumn = "input_id", entity = ScheduledFertilizerEntity::class)
    override val fertilizers: List<ScheduledFertilizerData>,
) : FertilizationScheme.ScheduledInput
