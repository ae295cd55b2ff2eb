package com.lanrotro.plantix.data.database.room.daos

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * Deletes a post; its text links, images and comment links go with it (ON DELETE CASCADE).
 */
class DeletePostStatement(
  database: RoomDatabase,
) : SharedSQLiteStatement(database) {
  override fun createQuery(): String = "DELETE FROM post WHERE `key` = ?"
}
