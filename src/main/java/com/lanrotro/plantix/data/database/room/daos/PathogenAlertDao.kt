/*
 * Stores pathogen alerts, serves their ids as observable data and removes rows left over from
 * older syncs.
 */
package com.lanrotro.plantix.data.database.room.daos

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.lanrotro.plantix.data.database.room.entities.PathogenAlertEntity

@Dao
abstract class PathogenAlertDao {

    /**
     * REPLACE overwrites an alert whose key already exists, so a re-sync rewrites it rather than
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun upsert(alerts: List<PathogenAlertEntity>)

    @Query("SELECT count(*) FROM pathogen_alert")
    abstract fun countAll(): Int

    /** Ids of the alerts, most observed first. */
    @Query("SELECT pathogen_id FROM pathogen_alert ORDER BY count DESC")
    abstract fun getPathogenIds(): LiveData<List<Int>>

    /**
     * The comparison is strict: rows stamped exactly at syncedAt are kept.
     */
    @Query("DELETE FROM pathogen_alert WHERE synced_at < :syncedAt")
    abstract fun deleteNotSyncedSince(syncedAt: Long)
}
