package com.lanrotro.plantix.data.database.room.daos

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * Sets the time a post was last synced.
 */
class UpdateSyncedAtForPostStatement(
  database: RoomDatabase,
) : SharedSQLiteStatement(database) {
  override fun createQuery(): String = "UPDATE post SET synced_at = ? WHERE `key` = ?"
}
