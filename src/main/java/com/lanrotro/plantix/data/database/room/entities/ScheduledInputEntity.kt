/*
 * Stores one application week of a scheme. Deleting the scheme deletes its weeks, and that in turn
 * deletes their amounts.
 */
package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * One application week of a scheme; its fertilizer amounts point here by input id.
 */
@Entity(
    tableName = "scheduled_input",
    foreignKeys = [ForeignKey(
        entity = FertilizerSchemeEntity::class,
        parentColumns = ["id"],
        childColumns = ["scheme_id"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index("scheme_id")]
)
class ScheduledInputEntity {
    /**
     * A row with 0 gets a generated key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo("id")
    var id: Int = 0

    @ColumnInfo("week")
    var week: Int = 0

    /**
     * Must name a stored scheme row, or the foreign key rejects the insert.
     */
    @ColumnInfo("scheme_id")
    var schemeId: Int = 0
}
