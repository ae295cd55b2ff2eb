package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Amount of one fertilizer over the whole season of a scheme.
 */
@Entity(
    tableName = "fertilizer_seasonal",
    foreignKeys = [ForeignKey(
        entity = FertilizerSchemeEntity::class,
        parentColumns = ["id"],
        childColumns = ["scheme_id"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index("scheme_id")]
)
data class SeasonalFertilizerEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo("id")
    val id: Int,
    @ColumnInfo("fertilizer_id")
    val fertilizerId: String,
    @ColumnInfo("amount")
    val amount: Double,
) {
    /** Set once the scheme row is written and has its id. */
    @ColumnInfo("scheme_id")
    var schemeId: Int = 0
}
