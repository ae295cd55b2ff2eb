package com.lanrotro.plantix.data.database.room.daos;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.lanrotro.plantix.data.database.room.entities.SadeCropPathogenEntity;

import java.util.List;

/**
 * The crop and pathogen pairs of the shop's order flow (table sade_crop_pathogen), written from the
 * sade config by repositories.sade.SadeRepositoryImpl.
 */
@Dao
public abstract class SadeCropPathogensDao {

    /**
     * Whether the pair is stored; re-emits when the table changes.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM sade_crop_pathogen WHERE crop_key = :cropKey AND pathogen_id = :pathogenId)")
    public abstract LiveData<Boolean> containsPair(String cropKey, int pathogenId);

    @Query("DELETE FROM sade_crop_pathogen")
    public abstract void deleteAll();

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public abstract void insert(List<SadeCropPathogenEntity> entities);

    /**
     * Replaces the table's whole contents in one transaction; an empty list leaves it empty.
     */
    @Transaction
    public void replaceAll(List<SadeCropPathogenEntity> entities) {
        deleteAll();
        insert(entities);
    }
}
