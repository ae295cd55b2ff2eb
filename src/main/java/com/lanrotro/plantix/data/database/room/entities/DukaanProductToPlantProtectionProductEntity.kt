package com.lanrotro.plantix.data.database.room.entities

import androidx.room.Entity

/**
 * Links a shop product to the plant protection product it contains.
 */
@Entity(
    tableName = "dukaan_product_to_plant_protection_product_table",
    primaryKeys = ["dukaanProductId", "plantProtectionProductId"]
)
data class DukaanProductToPlantProtectionProductEntity(
    val dukaanProductId: String,
    val plantProtectionProductId: String,
)
