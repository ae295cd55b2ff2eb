package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo

/**
 * Nitrogen, phosphorus and potassium amounts read from one row.
 */
data class NpkCombinationData(
    @ColumnInfo("nitrogen_value")
    var nitrogenValue: Int = 0,
    @ColumnInfo("phosphorus_value")
    var phosphorusValue: Int = 0,
    @ColumnInfo("potassium_value")
    var potassiumValue: Int = 0,
)
