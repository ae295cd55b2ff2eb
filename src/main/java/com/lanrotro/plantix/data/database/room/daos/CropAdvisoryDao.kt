/*
 * Serves one crop's advisory: the advisory row, its stages, its timeline events and
 * preventive-pathogen entries. Events and stages are refreshed together by deleting the crop's
 * rows and inserting the new sets in one transaction. Partial-entity updates and upserts touch
 * only the columns their classes carry, so other columns keep their stored values. Most calls
 * suspend; the few plain functions and the sowing-date Flow are the exceptions.
 */
package com.lanrotro.plantix.data.database.room.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import androidx.room.Upsert
import com.lanrotro.plantix.data.database.room.entities.CropAdvisoryEntity
import com.lanrotro.plantix.data.database.room.entities.CropAdvisoryEventData
import com.lanrotro.plantix.data.database.room.entities.CropAdvisoryEventDetailsUpdate
import com.lanrotro.plantix.data.database.room.entities.CropAdvisoryEventEntity
import com.lanrotro.plantix.data.database.room.entities.CropAdvisoryIsRequestedUpdate
import com.lanrotro.plantix.data.database.room.entities.CropAdvisoryMinimalEventData
import com.lanrotro.plantix.data.database.room.entities.CropAdvisoryPreventiveEventMinimalData
import com.lanrotro.plantix.data.database.room.entities.CropAdvisoryPreventivePathogenEntity
import com.lanrotro.plantix.data.database.room.entities.CropAdvisorySowingUpdate
import com.lanrotro.plantix.data.database.room.entities.CropAdvisoryStageEntity
import com.lanrotro.plantix.data.database.room.entities.CropAdvisoryUpsert
import java.util.Date
import kotlinx.coroutines.flow.Flow

@Dao
abstract class CropAdvisoryDao {

    /**
     * REPLACE overwrites stages whose primary key already exists instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertStages(stages: List<CropAdvisoryStageEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertEvents(events: List<CropAdvisoryEventEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertPreventiveEvent(event: CropAdvisoryPreventivePathogenEntity)

    /**
     * Updates only the columns CropAdvisoryEventDetailsUpdate declares, on the event row with the
     * same primary key; no match changes nothing.
     */
    @Update(entity = CropAdvisoryEventEntity::class)
    abstract suspend fun updateEvent(eventUpdate: CropAdvisoryEventDetailsUpdate)

    /**
     * A blocking call, unlike the suspending ones, so it must run off the main thread; it writes
     * only the sowing fields of the matching advisory.
     */
    @Update(entity = CropAdvisoryEntity::class)
    abstract fun updateSowingDate(cropAdvisorySowingUpdate: CropAdvisorySowingUpdate)

    /**
     * Blocking partial update that sets is_requested on the advisory row matching the update's
     * primary key.
     */
    @Update(entity = CropAdvisoryEntity::class)
    abstract fun updateAdvisoryIsRequested(cropAdvisoryIsRequestedUpdate: CropAdvisoryIsRequestedUpdate)

    @Transaction
    open suspend fun pruneAndInsertEvents(cropKey: String, events: List<CropAdvisoryEventEntity>, stages: List<CropAdvisoryStageEntity>) {
        // The stored events and stages of the crop are replaced as a whole.
        deleteEvents(cropKey)
        // The stages are deleted along with the events, so a new set with fewer stages leaves no
        // stale ones behind.
        deleteStages(cropKey)
        // The inserts come after both deletes; the other order would delete the rows just written
        // for this crop.
        insertEvents(events)
        insertStages(stages)
    }

    @Query("DELETE FROM crop_advisory_event WHERE crop_key == :cropKey")
    abstract suspend fun deleteEvents(cropKey: String)

    @Query("DELETE FROM crop_advisory_stage WHERE crop_key == :cropKey")
    abstract suspend fun deleteStages(cropKey: String)

    /**
     * Inserts the advisory if its primary key is new, or otherwise updates only the columns
     * CropAdvisoryUpsert has.
     */
    @Upsert(entity = CropAdvisoryEntity::class)
    abstract suspend fun upsertAdvisory(upsert: CropAdvisoryUpsert)

    /**
     * Null when the crop has no advisory row yet.
     */
    @Query("SELECT advisory_uid FROM crop_advisory WHERE crop_key == :cropKey")
    abstract suspend fun getAdvisoryUid(cropKey: String): String?

    @Query("SELECT sowing_date FROM crop_advisory WHERE crop_key == :cropKey")
    abstract fun getSowingDate(cropKey: String): Flow<Date?>

    /**
     * Null when there is no advisory row for the crop, which tells "never stored" apart from a
     * stored false.
     */
    @Query("SELECT is_requested FROM crop_advisory WHERE crop_key = :cropKey")
    abstract suspend fun isAdvisoryRequested(cropKey: String): Boolean?

    @Query("SELECT crop_key, identifier, title, nutshell, description, start_day, end_day, prevent_pathogens, event_type, event_category, image_captions, image_names, synced_at, id FROM crop_advisory_event WHERE id == :id AND description IS NOT null")
    abstract suspend fun getEventById(id: Int): CropAdvisoryEventData?

    @Query("SELECT * FROM crop_advisory_event WHERE id == :id")
    abstract fun getEventByIdSync(id: Int): CropAdvisoryEventEntity?

    @Query("SELECT id, identifier, server_id, crop_key, title, start_day, end_day, prevent_pathogens, event_category, image_names, synced_at FROM crop_advisory_event WHERE crop_key == :cropKey AND (:startDay == start_day)")
    abstract fun getEventsForDaySync(cropKey: String, startDay: Int): List<CropAdvisoryMinimalEventData>

    /**
     * Sorted by start_day ascending, so the timeline reads in day order; events that start on the
     * same day come in no fixed order.
     */
    @Query("SELECT id, identifier, server_id, crop_key, title, start_day, end_day, prevent_pathogens, event_category, image_names, synced_at FROM crop_advisory_event WHERE crop_key == :cropKey ORDER BY start_day ASC")
    abstract suspend fun getEvents(cropKey: String): List<CropAdvisoryMinimalEventData>

    /**
     * All three keys must match; when no entry has this pathogen for this event and crop, the
     * result is null.
     */
    @Query("SELECT event_id, pathogen_id, pathogen_name, pathogen_image_url FROM crop_advisory_preventive_pathogen WHERE crop_key == :cropKey AND pathogen_id == :pathogenId AND event_id == :eventId")
    abstract suspend fun getPreventivePathogen(cropKey: String, pathogenId: Int, eventId: Int): CropAdvisoryPreventiveEventMinimalData?

    @Query("SELECT * FROM crop_advisory_stage WHERE crop_key == :cropKey")
    abstract suspend fun getAdvisoryStages(cropKey: String): List<CropAdvisoryStageEntity>

    /**
     * Null when no event has this id.
     */
    @Query("SELECT identifier FROM crop_advisory_event WHERE id == :id")
    abstract suspend fun getEventIdentifier(id: Int): String?
}
