/*
 * Shared statement that deletes blocked_user rows by id; the DAO binds the id to its one
 * placeholder before running it.
 */
package com.lanrotro.plantix.data.database.room.daos

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class SetUserUnblockedSyncStatement(
  database: RoomDatabase,
) : SharedSQLiteStatement(database) {
  public override fun createQuery(): String = "DELETE FROM blocked_user WHERE user_id == ?"
}
