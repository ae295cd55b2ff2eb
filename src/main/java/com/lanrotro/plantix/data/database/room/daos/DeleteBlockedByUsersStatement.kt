/*
 * Shared statement that empties blocked_by_user; CommunityBlockDao_Impl acquires and releases it
 * for each delete.
 */
package com.lanrotro.plantix.data.database.room.daos

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class DeleteBlockedByUsersStatement(
  database: RoomDatabase,
) : SharedSQLiteStatement(database) {
  public override fun createQuery(): String = "DELETE FROM blocked_by_user"
}
