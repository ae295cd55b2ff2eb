package com.lanrotro.plantix.data.database.room.daos;

import androidx.room.RoomDatabase;

/**
 * Room DAO implementation of NpkCalculatorDao for the database that creates it.
 */
public final class NpkCalculatorDao_Impl extends NpkCalculatorDao {
  public final RoomDatabase __db;

  public NpkCalculatorDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }
}
