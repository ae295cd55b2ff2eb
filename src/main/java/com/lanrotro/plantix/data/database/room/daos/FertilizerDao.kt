/*
 * Stores and reads the fertilizer calculator's data: schemes per crop, their seasonal and
 * scheduled entries, the fertilizer catalogue and the NPK combination chosen for a crop. Every
 * method suspends, so callers run them from coroutines.
 */
package com.lanrotro.plantix.data.database.room.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Upsert
import com.lanrotro.plantix.data.database.room.entities.FertilizerEntity
import com.lanrotro.plantix.data.database.room.entities.FertilizerSchemeData
import com.lanrotro.plantix.data.database.room.entities.FertilizerSchemeEntity
import com.lanrotro.plantix.data.database.room.entities.NpkCombinationData
import com.lanrotro.plantix.data.database.room.entities.ScheduledFertilizerEntity
import com.lanrotro.plantix.data.database.room.entities.ScheduledInputEntity
import com.lanrotro.plantix.data.database.room.entities.SeasonalFertilizerEntity
import com.lanrotro.plantix.data.database.room.entities.SelectedCropNpkCombinationEntity

@Dao
abstract class FertilizerDao {

    /**
     * A plain insert aborts and throws on a conflicting key; the returned Long is the row id
     * SQLite assigns to the new scheme.
     */
    @Insert
    abstract suspend fun insertScheme(scheme: FertilizerSchemeEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertSeasonalList(seasonalList: List<SeasonalFertilizerEntity>)

    /**
     * As with insertScheme, a conflict throws, and the result is the new row's id.
     */
    @Insert
    abstract suspend fun insertScheduledInput(scheduledInput: ScheduledInputEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertScheduledFertilizers(scheduledFertilizers: List<ScheduledFertilizerEntity>)

    /**
     * REPLACE overwrites any stored row with the same key, so saving again replaces the earlier
     * choice.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertSelectedNpkCombination(selectedCombination: SelectedCropNpkCombinationEntity)

    /**
     * Upsert inserts new fertilizers and updates existing ones in place, without the delete that
     * REPLACE performs first.
     */
    @Upsert
    abstract suspend fun upsertFertilizers(fertilizers: List<FertilizerEntity>)

    /**
     * Returns null when no combination has been saved for the crop.
     */
    @Query("SELECT nitrogen_value, phosphorus_value, potassium_value FROM selected_crop_npk WHERE crop_key = :cropKey")
    abstract suspend fun getSelectedNpkCombination(cropKey: String): NpkCombinationData?

    @Query("SELECT id, selected, unit FROM fertilizer_scheme WHERE crop_key = :cropKey")
    abstract suspend fun getAllSchemes(cropKey: String): List<FertilizerSchemeData>

    /**
     * Null when no scheme has this id.
     */
    @Query("SELECT id, selected, unit FROM fertilizer_scheme WHERE id = :id")
    abstract suspend fun getScheme(id: Int): FertilizerSchemeData?
}
