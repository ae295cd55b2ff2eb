package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A crop of the profit calculator with its sales: price per yield unit, yield and the revenue the
 * user computed from them.
 */
@Entity(tableName = "calculator_crop")
data class CalculatorCropEntity(
    @PrimaryKey
    @ColumnInfo("crop_key")
    val cropKey: String,
    @ColumnInfo("price_per_unit")
    val pricePerUnit: Long,
    @ColumnInfo("yield_amount")
    val yieldAmount: Long,
    @ColumnInfo("yield_unit_id")
    val yieldUnitId: Int,
    @ColumnInfo("revenue")
    val revenue: Long,
)
