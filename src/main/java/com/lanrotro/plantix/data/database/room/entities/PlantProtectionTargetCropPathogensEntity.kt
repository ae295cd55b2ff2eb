package com.lanrotro.plantix.data.database.room.entities

import androidx.room.Entity
import com.lanrotro.plantix.domain.crop.Crop

/**
 * The pathogens (ids) a plant protection product treats on one crop.
 */
@Entity(
    tableName = "plant_protection_target_crop_pathogens_table",
    primaryKeys = ["productId", "crop"]
)
data class PlantProtectionTargetCropPathogensEntity(
    val productId: String,
    val crop: Crop,
    val pathogenIds: List<Int>,
)
