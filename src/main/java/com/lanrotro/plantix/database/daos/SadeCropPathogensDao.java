/*
 * Reads and maintains the sade_crop_pathogen table: get watches the row for one crop key and
 * pathogen id, and update swaps the whole table's contents.
 */
package com.lanrotro.plantix.database.daos;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Transaction;

import com.lanrotro.plantix.data.database.daos.BaseDao;
import com.lanrotro.plantix.database.tables.sade.SadeCropPathogenEntity;

import java.util.List;

@Dao
public abstract class SadeCropPathogensDao extends BaseDao<SadeCropPathogenEntity> {

    @Query("SELECT * FROM sade_crop_pathogen WHERE crop_key == :cropKey AND pathogen_id == :pathogenId")
    public abstract LiveData<SadeCropPathogenEntity> get(String cropKey, int pathogenId);

    @Query("DELETE FROM sade_crop_pathogen")
    public abstract void deleteAll();

    @Override
    @Transaction
    public void update(List<SadeCropPathogenEntity> entities) {
        deleteAll();
        insert(entities);
    }
}
