/*
 * Stores one fertilizer's amount in one application week. The key pair allows one amount per
 * fertilizer per week, and deleting the week deletes its amounts.
 */
package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * Amount of one fertilizer in one application week ([ScheduledInputEntity]).
 */
@Entity(
    tableName = "fertilizer_scheduled",
    primaryKeys = ["input_id", "fertilizer_id"],
    foreignKeys = [ForeignKey(
        entity = ScheduledInputEntity::class,
        parentColumns = ["id"],
        childColumns = ["input_id"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index("input_id")]
)
/**
 * inputId is a var, so it can be set once the ScheduledInputEntity row is written and has its
 * generated id.
 */
data class ScheduledFertilizerEntity(
    @ColumnInfo("input_id")
    var inputId: Int,
    @ColumnInfo("fertilizer_id")
    val fertilizerId: String,
    @ColumnInfo("amount")
    val amount: Double,
)
