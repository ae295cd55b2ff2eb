/*
 * Writes plant protection products and their crop targets. Products and targets are upserted as
 * batches, and upsertProducts adds a delete between them, so each product's stored targets end up
 * exactly as given.
 */
package com.lanrotro.plantix.data.database.room.daos

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import com.lanrotro.plantix.data.database.room.entities.PlantProtectionProductData
import com.lanrotro.plantix.data.database.room.entities.PlantProtectionProductEntity
import com.lanrotro.plantix.data.database.room.entities.PlantProtectionTargetCropPathogensEntity

/**
 * Stored plant protection products with their target crops and pathogens.
 */
@Dao
abstract class PlantProtectionDao {

    @Upsert
    abstract suspend fun upsertProductEntities(products: List<PlantProtectionProductEntity>)

    @Upsert
    abstract suspend fun upsertTargets(targets: List<PlantProtectionTargetCropPathogensEntity>)

    @Query("DELETE FROM plant_protection_target_crop_pathogens_table WHERE productId IN (:productIds)")
    abstract suspend fun deleteTargets(productIds: List<String>)

    /** Stores the products; each product's targets replace the ones stored for it. */
    @Transaction
    open suspend fun upsertProducts(products: List<PlantProtectionProductData>) {
        // Products go first; the ids of the same list then pick the targets to clear.
        upsertProductEntities(products.map { it.plantProtectionProductEntity })
        // Clearing first drops any crop a product no longer targets, which the upsert below would
        // leave in place. With an empty products list this becomes an "IN ()" delete that removes
        // nothing.
        deleteTargets(products.map { it.plantProtectionProductEntity.id })
        // All targets of all products are written in one batch.
        upsertTargets(products.flatMap { it.targetCropPathogensList })
    }
}
