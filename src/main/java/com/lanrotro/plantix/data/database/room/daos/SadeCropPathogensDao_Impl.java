package com.lanrotro.plantix.data.database.room.daos;

import androidx.room.RoomDatabase;

/**
 * Room DAO implementation of SadeCropPathogensDao for the database that creates it.
 */
public final class SadeCropPathogensDao_Impl extends SadeCropPathogensDao {
  public final RoomDatabase __db;

  public SadeCropPathogensDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }
}
