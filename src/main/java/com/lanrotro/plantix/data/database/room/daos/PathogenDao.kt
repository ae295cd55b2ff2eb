/*
 * Stores pathogens, their images, their links to crops and the community tags, and reads them back
 * by crop, stage or id. Crop links are rewritten per crop through insertPathogenMinimalsByCrop,
 * and tags are swapped as a whole through replaceCommunityTags, each inside one transaction. The
 * detail reads return only pathogens whose alternative_treatment is set and not empty.
 */
package com.lanrotro.plantix.data.database.room.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.lanrotro.plantix.data.database.room.entities.PathogenCommunityTagEntity
import com.lanrotro.plantix.data.database.room.entities.PathogenCropEntity
import com.lanrotro.plantix.data.database.room.entities.PathogenData
import com.lanrotro.plantix.data.database.room.entities.PathogenEntity
import com.lanrotro.plantix.data.database.room.entities.PathogenIdAndNameData
import com.lanrotro.plantix.data.database.room.entities.PathogenImageEntity
import com.lanrotro.plantix.data.database.room.entities.PathogenMinimalData

@Dao
abstract class PathogenDao {

    /**
     * The pathogen row and its image rows go in with one call under REPLACE, so stored rows with
     * the same keys are overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertPathogen(pathogen: PathogenEntity, pathogenImages: List<PathogenImageEntity>)

    /**
     * IGNORE keeps a pathogen that is already stored, so a minimal row never overwrites one saved
     * earlier through insertPathogen.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insertMinimalPathogens(pathogens: List<PathogenEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertPathogenCrops(pathogenCropEntities: List<PathogenCropEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertCommunityTags(entities: List<PathogenCommunityTagEntity>)

    @Transaction
    open suspend fun insertPathogenMinimalsByCrop(pathogenCropEntities: List<PathogenCropEntity>, pathogenMinimals: List<PathogenEntity>, cropId: String) {
        // Links of the crop that are absent from pathogenCropEntities do not survive.
        deletePathogenCropsFor(cropId)
        // Pathogens go in before the links that point at them; all three steps share one
        // transaction, so a failure leaves the crop's previous links in place.
        insertMinimalPathogens(pathogenMinimals)
        insertPathogenCrops(pathogenCropEntities)
    }

    /**
     * The delete and the insert share one transaction, so readers see either the old tags or the
     * new ones, never an empty table.
     */
    @Transaction
    open suspend fun replaceCommunityTags(entities: List<PathogenCommunityTagEntity>) {
        deleteCommunityTags()
        insertCommunityTags(entities)
    }

    @Query("DELETE FROM pathogen_community_tag")
    abstract suspend fun deleteCommunityTags()

    @Query("DELETE FROM pathogen_crop WHERE crop_id = :cropId")
    abstract suspend fun deletePathogenCropsFor(cropId: String)

    @Query("SELECT * FROM pathogen_community_tag")
    abstract suspend fun getCommunityTags(): List<PathogenCommunityTagEntity>

    /**
     * Pairs each pathogen with its link row for the crop, so default_image, relevance and
     * synced_at come from the link, and sorts by relevance, highest first; a crop with no links
     * gives an empty list.
     */
    @Query("SELECT p.id,p.name,p.pathogen_class,p.crop_stages,pc.default_image,pc.relevance, pc.synced_at FROM pathogen AS p, pathogen_crop AS pc WHERE p.id IN (SELECT pathogen_id FROM pathogen_crop WHERE crop_id = :cropId) AND pc.pathogen_id = p.id AND pc.crop_id = :cropId ORDER BY pc.relevance DESC")
    abstract suspend fun getPathogensMinimals(cropId: String): List<PathogenMinimalData>

    /**
     * stagePattern is used as given as a LIKE pattern, so the caller supplies any % or _
     * wildcards; without them only an exact crop_stages value matches, compared case-insensitively
     * for ASCII letters.
     */
    @Query("SELECT p.id,p.name,p.pathogen_class,p.crop_stages,pc.default_image,pc.relevance, pc.synced_at FROM pathogen AS p, pathogen_crop AS pc WHERE p.id IN (SELECT pathogen_id FROM pathogen_crop WHERE crop_id = :cropId) AND pc.pathogen_id = p.id AND pc.crop_id = :cropId AND p.crop_stages LIKE :stagePattern ORDER BY pc.relevance DESC")
    abstract suspend fun pathogensMinimalByStage(cropId: String, stagePattern: String): List<PathogenMinimalData>

    /**
     * Ids that are missing or lack an alternative treatment are dropped silently, so the result
     * can be shorter than pathogenIds.
     */
    @Transaction
    @Query("SELECT * FROM pathogen WHERE id IN (:pathogenIds) AND alternative_treatment IS NOT null AND alternative_treatment != ''")
    abstract suspend fun getPathogens(pathogenIds: List<Int>): List<PathogenData>

    /**
     * Null when the id is missing or its alternative treatment is null or empty.
     */
    @Query("SELECT * FROM pathogen WHERE id = :id AND alternative_treatment IS NOT null AND alternative_treatment != ''")
    abstract suspend fun getPathogen(id: Int): PathogenData?

    @Query("SELECT * FROM pathogen WHERE id = :id AND alternative_treatment IS NOT null AND alternative_treatment != '' AND crop_ids LIKE :cropId")
    abstract suspend fun getPathogenWithCrop(id: Int, cropId: String): PathogenData?

    @Transaction
    @Query("SELECT * FROM pathogen WHERE id IN (:pathogenIds) AND alternative_treatment IS NOT null AND alternative_treatment != '' AND crop_ids LIKE :cropId")
    abstract suspend fun getPathogensWithCrop(pathogenIds: List<Int>, cropId: String): List<PathogenData>

    /**
     * Unlike the detail reads, this applies no treatment filter.
     */
    @Query("SELECT id, name FROM pathogen WHERE id IN (:pathogenIds)")
    abstract suspend fun getPathogenNames(pathogenIds: List<Int>): List<PathogenIdAndNameData>
}
