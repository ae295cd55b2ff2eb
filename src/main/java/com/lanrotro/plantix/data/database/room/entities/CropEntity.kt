package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.crop.CropCultivationType
import com.lanrotro.plantix.domain.crop.CropLaborIntensity
import com.lanrotro.plantix.domain.crop.CropWateringIntensity

/**
 * Growing information of one crop; the NPK values are the crop's recommended nutrient amounts.
 */
@Entity(tableName = "crop")
data class CropEntity(
    @PrimaryKey
    @ColumnInfo("crop_key")
    val crop: Crop,
    @ColumnInfo("cultivation_type")
    val cultivationType: CropCultivationType?,
    @ColumnInfo("description")
    val description: String,
    @ColumnInfo("soil_description")
    val soilDescription: String,
    @ColumnInfo("labor_intensity")
    val laborIntensity: CropLaborIntensity?,
    @ColumnInfo("watering_intensity")
    val wateringIntensity: CropWateringIntensity?,
    @ColumnInfo("ph_range_from")
    val phRangeFrom: Double,
    @ColumnInfo("ph_range_to")
    val phRangeTo: Double,
    @ColumnInfo("temp_growth_min")
    val tempGrowthMin: Int,
    @ColumnInfo("temp_growth_max")
    val tempGrowthMax: Int,
    @ColumnInfo("cycle_length_min")
    val cycleLengthMin: Int,
    @ColumnInfo("cycle_length_max")
    val cycleLengthMax: Int,
    @ColumnInfo("nitrogen_value")
    val nitrogenValue: Int,
    @ColumnInfo("phosphorus_value")
    val phosphorusValue: Int,
    @ColumnInfo("potassium_value")
    val potassiumValue: Int,
)
