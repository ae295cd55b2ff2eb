/*
 * Reads and writes the focus_crop table, as a Flow for observers and as suspend or blocking calls
 * otherwise. updateFocusCrops runs delete, insert and selection marking in one transaction, so the
 * three steps commit or roll back together.
 */
package com.lanrotro.plantix.data.database.room.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RewriteQueriesToDropUnusedColumns
import androidx.room.Transaction
import com.lanrotro.plantix.data.database.room.entities.FocusCropEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class FocusCropDao {

    @Query(value = "SELECT * FROM focus_crop")
    abstract fun getFocusCropsFlow(): Flow<List<@JvmSuppressWildcards FocusCropEntity>>

    @Query(value = "SELECT * FROM focus_crop")
    abstract suspend fun getFocusCrops(): List<FocusCropEntity>

    @Query(value = "SELECT key FROM focus_crop")
    abstract suspend fun getFocusCropKeys(): List<String>

    /**
     * LIKE treats % and _ in key as wildcards and ignores case for ASCII letters; EXISTS yields 0
     * or 1.
     */
    @Query(value = "SELECT EXISTS(SELECT * FROM focus_crop WHERE key LIKE :key)")
    abstract suspend fun isFocusCrop(key: String): Boolean?

    @Query(value = "SELECT key FROM focus_crop")
    @RewriteQueriesToDropUnusedColumns
    abstract fun getFocusCropKeysSync(): @JvmSuppressWildcards List<String>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(focusCrops: @JvmSuppressWildcards List<FocusCropEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    internal abstract fun insertFocusCropSync(focusCrop: FocusCropEntity)

    @Query(value = "DELETE FROM focus_crop WHERE key IN (:listOfKeysToDelete)")
    abstract suspend fun delete(listOfKeysToDelete: List<String>)

    /**
     * Only sets the flag; other rows keep whatever is_selected value they already had.
     */
    @Query(value = "UPDATE focus_crop SET is_selected = 1 WHERE key LIKE :key")
    abstract suspend fun setIsSelected(key: String)

    /**
     * Marking runs last so that a key inserted in this same call can be selected. A null
     * selectedCropKey skips the marking step.
     */
    @Transaction
    open suspend fun updateFocusCrops(cropKeysToDelete: List<String>, newFocusCrops: List<FocusCropEntity>, selectedCropKey: String?) {
        delete(cropKeysToDelete)
        insert(newFocusCrops)
        if (selectedCropKey != null) {
            setIsSelected(selectedCropKey)
        }
    }
}
