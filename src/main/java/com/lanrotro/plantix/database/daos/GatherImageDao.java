/*
 * Room access to gather_image rows: the insert returns the new row id, update and delete match the
 * row by primary key, and the queries report how many rows are still unsynced and list the newest
 * rows by id.
 */
package com.lanrotro.plantix.database.daos;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.lanrotro.plantix.database.tables.gather.GatherImageEntity;

import java.util.List;

@Dao
public abstract class GatherImageDao {

    @Insert
    public abstract long insertGatherImage(GatherImageEntity image);

    @Delete
    public abstract void delete(GatherImageEntity mostRecent);

    @Update
    public abstract void update(GatherImageEntity image);

    /**
     * Counts rows with is_synced = 0 and re-emits when gather_image changes.
     */
    @Query("SELECT COUNT(*)" +
            " FROM gather_image" +
            " WHERE is_synced = 0;"
    )
    public abstract LiveData<Integer> getPendingCount();

    @Query("SELECT * FROM gather_image" +
            " WHERE id = :rowId;"
    )
    public abstract GatherImageEntity getByIdSync(int rowId);

    /**
     * The table's AUTOINCREMENT ids grow with each insert, so the highest ids are the most
     * recently inserted rows.
     */
    @Query("SELECT * FROM gather_image" +
            " ORDER BY id DESC" +
            " LIMIT :num;"
    )
    public abstract LiveData<List<GatherImageEntity>> getLatest(int num);

    @Query("SELECT * FROM gather_image" +
            " ORDER BY id DESC;"
    )
    public abstract LiveData<List<GatherImageEntity>> getAll();
}
