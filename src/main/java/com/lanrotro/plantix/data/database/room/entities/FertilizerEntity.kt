package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A fertilizer product with its nutrient shares in percent.
 */
@Entity(tableName = "fertilizer")
data class FertilizerEntity(
    @PrimaryKey
    @ColumnInfo("id")
    val id: String,
    @ColumnInfo("name")
    val name: String,
    @ColumnInfo("nitrogen_percentage")
    val nitrogenPercentage: Double = 0.0,
    @ColumnInfo("phosphorus_percentage")
    val phosphorusPercentage: Double = 0.0,
    @ColumnInfo("potassium_percentage")
    val potassiumPercentage: Double = 0.0,
)
