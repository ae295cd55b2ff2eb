package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import com.lanrotro.plantix.domain.fertilizer.NpkCombination

/**
 * Nitrogen, phosphorus and potassium amounts read from one row.
 */
data class NpkCombinationData(
    @ColumnInfo("nitrogen_value")
    override var nitrogenValue: Int = 0,
    @ColumnInfo("phosphorus_value")
    override var phosphorusValue: Int = 0,
    @ColumnInfo("potassium_value")
    override var potassiumValue: Int = 0,
) : NpkCombination
