/*
 * Turns each BlockedByUserEntity into one insert of its user id into blocked_by_user; the block
 * DAO drives it for list inserts.
 */
package com.lanrotro.plantix.data.database.room.daos

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.lanrotro.plantix.data.database.room.entities.BlockedByUserEntity

internal class BlockedByUserInsertionAdapter(
  database: RoomDatabase,
) : EntityInsertionAdapter<BlockedByUserEntity>(database) {
  /**
   * OR IGNORE skips, without error, any row that breaks a table constraint.
   */
  public override fun createQuery(): String =
      "INSERT OR IGNORE INTO `blocked_by_user` (`user_id`) VALUES (?)"

  public override fun bind(statement: SupportSQLiteStatement, entity: BlockedByUserEntity) {
    statement.bindString(1, entity.userId)
  }
}
