package com.lanrotro.plantix.database.daos;

import androidx.lifecycle.LiveData;

import com.lanrotro.plantix.database.tables.crop.CropEntity;

public abstract class CropDao {
    /**
     * Looks a crop up by host_id and emits null when none matches.
     */
    abstract public LiveData<CropEntity> getCrop(String crop);

    /**
     * Inserts the crop, replacing a stored crop with the same key.
     */
    abstract public void insert(CropEntity crop);

    abstract public void deleteAll();
}
