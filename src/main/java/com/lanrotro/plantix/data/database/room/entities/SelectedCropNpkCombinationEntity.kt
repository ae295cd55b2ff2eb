package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The NPK amounts the user chose for a crop in the fertilizer calculator.
 */
@Entity(tableName = "selected_crop_npk")
data class SelectedCropNpkCombinationEntity(
    @PrimaryKey
    @ColumnInfo("crop_key")
    val cropKey: String,
    @ColumnInfo("nitrogen_value")
    val nitrogenValue: Int,
    @ColumnInfo("phosphorus_value")
    val phosphorusValue: Int,
    @ColumnInfo("potassium_value")
    val potassiumValue: Int,
)
