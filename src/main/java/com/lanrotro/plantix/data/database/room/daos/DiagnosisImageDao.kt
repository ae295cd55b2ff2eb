/*
 * Declares the Room access for diagnosis images and the pathogens found on them. Inserts replace
 * conflicting rows, partial updates map small update classes onto diagnosis_image, and one
 * transaction applies a result together with its pathogen rows. Single-row reads return null when
 * nothing matches, and the two list reads are Flows that emit again when the table changes.
 */
package com.lanrotro.plantix.data.database.room.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.lanrotro.plantix.data.database.room.entities.DiagnosisImageCropDetectedUpdate
import com.lanrotro.plantix.data.database.room.entities.DiagnosisImageEntity
import com.lanrotro.plantix.data.database.room.entities.DiagnosisImagePathogenDetectedUpdate
import com.lanrotro.plantix.data.database.room.entities.DiagnosisImageResultUpdate
import com.lanrotro.plantix.data.database.room.entities.DiagnosisImageStateUpdate
import com.lanrotro.plantix.data.database.room.entities.DiagnosisPathogenEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class DiagnosisImageDao {

    /**
     * REPLACE overwrites a row with the same key instead of failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertDiagnosisImage(diagnosisImageEntities: DiagnosisImageEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertDiagnosisPathogens(diagnosisPathogensEntities: List<DiagnosisPathogenEntity>)

    /**
     * Each update class carries the row's key plus only the columns it changes, so the other
     * columns of the matched row stay as they are.
     */
    @Update(entity = DiagnosisImageEntity::class)
    abstract suspend fun updateDiagnosisResult(update: DiagnosisImageResultUpdate)

    @Update(entity = DiagnosisImageEntity::class)
    abstract suspend fun updateDiagnosisState(update: DiagnosisImageStateUpdate)

    @Update(entity = DiagnosisImageEntity::class)
    abstract suspend fun updateToCropDetected(update: DiagnosisImageCropDetectedUpdate)

    @Update(entity = DiagnosisImageEntity::class)
    abstract suspend fun updateToPathogenDetected(update: DiagnosisImagePathogenDetectedUpdate)

    /**
     * Both steps share one transaction, so the result update and the pathogen rows commit or roll
     * back together; the update runs first.
     */
    @Transaction
    open suspend fun updateDiagnosisImageResult(diagnosisImageResultUpdate: DiagnosisImageResultUpdate, resultPathogens: List<DiagnosisPathogenEntity>) {
        updateDiagnosisResult(diagnosisImageResultUpdate)
        insertDiagnosisPathogens(resultPathogens)
    }

    /**
     * Removes the image row only; this query does not touch diagnosis_pathogen.
     */
    @Query("DELETE FROM diagnosis_image WHERE image_id == :imageId")
    abstract suspend fun delete(imageId: String)

    /**
     * Counts images whose state is 1, 2 or 3; rows with any other state are left out.
     */
    @Query("SELECT count(image_id) FROM diagnosis_image WHERE diagnosis_state IN (1,2,3)")
    abstract suspend fun countImagesWithSuccessDiagnosisState(): Int

    @Query("SELECT * FROM diagnosis_image WHERE image_id == :imageId")
    abstract suspend fun getDiagnosisImage(imageId: String): DiagnosisImageEntity?

    @Query("SELECT * FROM diagnosis_pathogen WHERE image_id == :imageId")
    abstract suspend fun getDiagnosisPathogens(imageId: String): List<DiagnosisPathogenEntity>

    /**
     * Null when that image has no row for the pathogen.
     */
    @Query("SELECT * FROM diagnosis_pathogen WHERE image_id == :imageId AND pathogen_id == :pathogenId")
    abstract suspend fun getDiagnosisPathogen(imageId: String, pathogenId: Int): DiagnosisPathogenEntity?

    @Query("SELECT * FROM diagnosis_image WHERE diagnosis_state IN (1,2,3) ORDER BY created_at DESC LIMIT :limit")
    abstract fun getLastDetectedDiagnosisImages(limit: Int): Flow<List<DiagnosisImageEntity>>

    /**
     * Newest first; the Flow emits the whole list again after each change to the table.
     */
    @Query("SELECT * FROM diagnosis_image ORDER BY created_at DESC")
    abstract fun getAllDiagnosisImages(): Flow<List<DiagnosisImageEntity>>
}
