package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One fertilization scheme of a crop; its seasonal and scheduled inputs point here by scheme id.
 */
@Entity(tableName = "fertilizer_scheme")
data class FertilizerSchemeEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo("id")
    val id: Int = 0,
    @ColumnInfo("crop_key")
    val cropKey: String,
    @ColumnInfo("selected")
    val selected: Boolean,
    @ColumnInfo("unit")
    val npkUnit: String,
) {
    constructor(pendingOrder: Boolean, unit: String, cropKey: String) :
        this(cropKey = cropKey, selected = pendingOrder, npkUnit = unit)
}
