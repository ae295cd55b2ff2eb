/*
 * Manages the pathogen_trend table, offering reads as a list or a live flow, bulk upsert and
 * delete, marking every row seen, and counting rows for one crop and pathogen.
 * upsertPathogenTrends replaces the stored set with the given list in one transaction: it first
 * deletes existing rows whose key is absent from the list, then upserts the list.
 */
package com.lanrotro.plantix.data.database.room.daos

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import com.lanrotro.plantix.data.database.room.entities.PathogenTrendEntity
import com.lanrotro.plantix.data.database.room.entities.PathogenTrendUpsert
import kotlinx.coroutines.flow.Flow

@Suppress("LocalVariableName")
@Dao
abstract class PathogenTrendDao {
    @Query("SELECT * FROM pathogen_trend")
    abstract suspend fun getAllPathogenTrends(): List<PathogenTrendEntity>

    @Query("SELECT * FROM pathogen_trend")
    abstract fun getAllPathogenTrendsFlow(): Flow<List<PathogenTrendEntity>>

    @Upsert
    abstract suspend fun upsert(pathogenTrendEntity: List<PathogenTrendUpsert>)

    @Delete
    abstract suspend fun delete(pathogenTrendEntity: List<PathogenTrendEntity>)

    /**
     * Has no WHERE clause, so every row in the table is marked seen.
     */
    @Query(
        """
            UPDATE pathogen_trend 
            SET seen = TRUE
        """
    )
    abstract suspend fun setPathogenTrendsSeen()

    /**
     * Counts the rows that match both the crop and the pathogen id.
     */
    @Query(
        """
            SELECT COUNT(*) FROM pathogen_trend
            WHERE :crop == pathogen_trend.crop
                AND pathogen_trend.pathogen_id == :pathogenId
        """
    )
    abstract suspend fun countPathogenTrends(
        crop: String,
        pathogenId: Int
    ): Int

    /**
     * Rows are matched on crop, pathogen id and event type. For example, with stored rows (maize,
     * 5, X) and (rice, 2, Y) and a new list holding only (maize, 5, X), the rice row is deleted
     * and the maize row is upserted. The annotation makes the read, delete and upsert commit
     * together.
     */
    @Transaction
    open suspend fun upsertPathogenTrends(list: List<PathogenTrendUpsert>) {
        val keysOfNewEntities = list.map { entity ->
            Pair(Pair(entity.crop, entity.pathogenId), entity.eventType)
        }
        val outdatedEntities = getAllPathogenTrends().filter { existingEntity ->
            Pair(
                Pair(
                    existingEntity.crop,
                    existingEntity.pathogenId
                ), existingEntity.eventType
            ) !in keysOfNewEntities
        }
        delete(outdatedEntities)
        upsert(list)
    }
}
