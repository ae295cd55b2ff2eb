package com.lanrotro.plantix.data.database.room.daos;

import androidx.room.Dao;

/**
 * The fertilizer calculator's stored NPK selections (table selected_crop_npk). No queries are declared: the current calculator reads and writes through FertilizerDao.
 */
@Dao
public abstract class NpkCalculatorDao {
}
