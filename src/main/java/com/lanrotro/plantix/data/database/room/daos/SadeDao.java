package com.lanrotro.plantix.data.database.room.daos;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.lanrotro.plantix.data.database.room.entities.SadeConfigEntity;
import com.lanrotro.plantix.data.database.room.entities.SadeOrderEntity;
import com.lanrotro.plantix.data.database.room.entities.SelectedRetailerData;

/**
 * The orders placed with retailers (table sade_order) and the single-row sade config (table
 * sade_config, id 1).
 */
@Dao
public abstract class SadeDao {

    /**
     * The config row; null until a config was stored.
     */
    @Query("SELECT * FROM sade_config WHERE id = 1")
    public abstract LiveData<SadeConfigEntity> getConfig();

    @Query("SELECT * FROM sade_config WHERE id = 1")
    public abstract SadeConfigEntity getConfigSync();

    /**
     * Writes the config row, replacing the one stored before.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void storeConfig(SadeConfigEntity config);

    /**
     * Stores a new order; its id 0 lets the database give the id, which is returned.
     */
    @Insert
    public abstract long insertOrder(SadeOrderEntity order);

    @Query("SELECT * FROM sade_order WHERE id = :orderId")
    public abstract LiveData<SadeOrderEntity> getOrder(int orderId);

    /**
     * The retailer of the last stored order; null when no order was stored.
     */
    @Query("SELECT retailer_name, retailer_phone_number, retailer_shop_front_image_url FROM sade_order ORDER BY id DESC LIMIT 1")
    public abstract LiveData<SelectedRetailerData> getLastSelectedRetailer();

    /**
     * The id of the last order stored for this crop and pathogen; null when there is none.
     */
    @Query("SELECT id FROM sade_order WHERE crop_key = :cropKey AND pathogen_id = :pathogenId ORDER BY id DESC LIMIT 1")
    public abstract LiveData<Integer> getLastOrderId(String cropKey, int pathogenId);
}
