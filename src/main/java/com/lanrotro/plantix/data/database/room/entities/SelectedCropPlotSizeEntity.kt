package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The plot size in hectares the user last entered for a crop.
 */
@Entity(tableName = "selected_crop_plot_size")
data class SelectedCropPlotSizeEntity(
    @PrimaryKey
    @ColumnInfo("crop_key")
    val cropId: String,
    @ColumnInfo("plot_size_ha")
    val plotSizeHa: Double,
)
