/*
 * Room reads a scheme row together with its related rows: scheduledInputs holds the
 * scheduled_input rows, and seasonalInputs the fertilizer_seasonal rows, whose scheme_id equals
 * this id.
 */
package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import androidx.room.Relation
import com.lanrotro.plantix.domain.fertilizer.FertilizationScheme

/**
 * A scheme with its application weeks and seasonal amounts.
 */
data class FertilizerSchemeData(
    @ColumnInfo("id")
    override val id: Int,
    @ColumnInfo("selected")
    val selected: Boolean,
    @ColumnInfo("unit")
    override val npkUnit: String,
    @Relation(parentColumn = "id", entityColumn = "scheme_id", entity = ScheduledInputEntity::class)
    val scheduledInputs: List<ScheduleInputData>,
    @Relation(parentColumn = "id", entityColumn = "scheme_id", entity = SeasonalFertilizerEntity::class)
    val seasonalInputs: List<SeasonalInputData>,
) : FertilizationScheme {
    /**
     * The stored list serves as the domain list as it is, with no conversion.
     */
    override val seasonalInput: List<FertilizationScheme.Fertilizer>
        get() = seasonalInputs
    override val scheduledInput: List<FertilizationScheme.ScheduledInput>
        get() = scheduledInputs
}
