/*
 * Stores per-crop data: the crop row, including its NPK values, and the plot size chosen for the
 * crop. Every call suspends, and each lookup is by crop key.
 */
package com.lanrotro.plantix.data.database.room.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Upsert
import com.lanrotro.plantix.data.database.room.entities.CropEntity
import com.lanrotro.plantix.data.database.room.entities.NpkCombinationData
import com.lanrotro.plantix.data.database.room.entities.SelectedCropPlotSizeEntity

@Dao
abstract class CropDao {

    /**
     * REPLACE overwrites the stored crop with the same primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertCropEntity(cropEntity: CropEntity)

    /**
     * Inserts the plot size, or updates the stored one when its primary key exists.
     */
    @Upsert
    abstract suspend fun upsertPlotSize(entity: SelectedCropPlotSizeEntity)

    /**
     * Null when the crop has never been stored.
     */
    @Query("SELECT * FROM crop WHERE crop_key = :cropKey")
    abstract suspend fun getCrop(cropKey: String): CropEntity?

    @Query("SELECT nitrogen_value, phosphorus_value, potassium_value FROM crop WHERE crop_key = :cropKey AND NOT (nitrogen_value == 0 AND phosphorus_value == 0 AND potassium_value == 0)")
    abstract suspend fun getCropNpkCombination(cropKey: String): NpkCombinationData?

    @Query("SELECT plot_size_ha FROM selected_crop_plot_size WHERE crop_key == :cropKey")
    abstract suspend fun getPlotSize(cropKey: String): Double?
}
