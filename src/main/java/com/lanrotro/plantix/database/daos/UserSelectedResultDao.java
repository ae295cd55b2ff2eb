/*
 * Declares the Room operations on user_selected_result: an insert that replaces any conflicting
 * row, and a lookup by image id.
 */
package com.lanrotro.plantix.database.daos;

import androidx.annotation.Nullable;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.lanrotro.plantix.database.tables.diagnosis.UserSelectedResultEntity;

@Dao
public abstract class UserSelectedResultDao {

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	public abstract void insert(UserSelectedResultEntity userSelectedResultEntity);

	/**
	 * Returns null when no row has that image id.
	 */
	@Query("SELECT * from user_selected_result WHERE image_id = :imageId")
	@Nullable
	public abstract UserSelectedResultEntity getResultById(int imageId);
}
