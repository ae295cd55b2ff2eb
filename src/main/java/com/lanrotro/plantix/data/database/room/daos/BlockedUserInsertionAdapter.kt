/*
 * Turns each BlockedUserEntity into one insert of its user id into blocked_user; the block DAO
 * uses it for both list and single inserts.
 */
package com.lanrotro.plantix.data.database.room.daos

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.lanrotro.plantix.data.database.room.entities.BlockedUserEntity

internal class BlockedUserInsertionAdapter(
  database: RoomDatabase,
) : EntityInsertionAdapter<BlockedUserEntity>(database) {
  public override fun createQuery(): String =
      "INSERT OR IGNORE INTO `blocked_user` (`user_id`) VALUES (?)"

  public override fun bind(statement: SupportSQLiteStatement, entity: BlockedUserEntity) {
    // Index 1 is the query's only placeholder, since SQLite numbers parameters from 1.
    statement.bindString(1, entity.userId)
  }
}
